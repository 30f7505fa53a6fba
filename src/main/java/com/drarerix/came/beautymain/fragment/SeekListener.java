/*
 * Drives the AI enhance strength from a seek bar. A user drag updates the value tip, the stored
 * level and the preview's filter alpha. Lifting the finger hides the tip.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final AIEnhanceFragment fragment;

    SeekListener(AIEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.showAdjustValue(fragment.title, progress, false);
            fragment.levelValue = progress;
            // Progress is read as a percent, so progress 50 gives alpha 0.5. Apply is enabled only
            // while the level is above zero.
            fragment.processImageView.setFilterAlpha(fragment.levelValue / 100.0F);
            fragment.setApplyEnabled(progress > 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        fragment.showAdjustValue(fragment.title, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
    }
}
