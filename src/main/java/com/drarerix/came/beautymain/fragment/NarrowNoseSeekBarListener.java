/*
 * Standard seek bar listener for nose narrowing: shows the value tip under funcName while
 * dragging, and on release hides the tip and processes the final progress.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

class NarrowNoseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NarrowNoseFragment fragment;

    NarrowNoseSeekBarListener(NarrowNoseFragment narrowNoseFragment) {
        this.fragment = narrowNoseFragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored, so only user drags show the tip.
        if (fromUser) {
            this.fragment.showAdjustValue(fragment.funcName, progress, false);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        this.fragment.showAdjustValue(fragment.funcName, progress, false);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
        // Processing runs on release rather than on every change, so each drag produces one
        // processNose call.
        fragment.processNose(seekBar.getProgress());
    }
}
