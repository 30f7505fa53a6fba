/*
 * SeekBar listener that sets MagicActivity's pen size. While the user drags, the pen view shows a
 * preview point; when the drag ends, the point is hidden and the view is redrawn.
 */
package com.drarerix.came.beautymain.activity;

import android.widget.SeekBar;

class PenSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MagicActivity activity;

    PenSizeSeekBarListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so only user drags change the pen size.
        if (fromUser) {
            this.activity.penView.setShowDrawPoint(true);
            // The progress is scaled by 1/100; for example, a progress of 50 gives a pen size of
            // 0.5f.
            this.activity.penView.setPenSize(((float) progress) / 100.0f);

            // The raw progress is stored on the activity before getPenSize() is called, and that
            // result is then passed to setMtPenSize.
            this.activity.penSizeProgress = progress;
            float penSize = this.activity.getPenSize();
            this.activity.penView.setMtPenSize(penSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.penView.setShowDrawPoint(false);
        // The view is invalidated so that the hidden preview point is removed from the screen.
        this.activity.penView.invalidate();
    }
}
