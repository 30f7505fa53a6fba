/*
 * Caps a seek bar at the activity's maxProgress: any move at or past the cap snaps the thumb back
 * to it.
 */
package com.drarerix.came.beautymain.activity;

import android.widget.SeekBar;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    private final TallerActivity activity;

    SeekBarProgressListener(TallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress >= activity.maxProgress) {
            // For example, with maxProgress 60 a move to 75 is reset to 60, whether or not the
            // user made it.
            seekBar.setProgress(activity.maxProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
