/*
 * Strength slider for relight: user changes update the value label and re-render with the stored
 * light position, a drag start shows the current value, and releasing hides the tips.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

class RelightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RelightFragment fragment;

    RelightSeekListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so setting the bar programmatically does not
        // re-render.
        if (fromUser) {
            fragment.showAdjustValue(this.fragment.strengthLabel, progress, false);
            fragment.updateRelight(progress, this.fragment.lightX, this.fragment.lightY, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.showAdjustValue(this.fragment.strengthLabel, seekBar.getProgress(), false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.hideSeekbarTips();
    }
}
