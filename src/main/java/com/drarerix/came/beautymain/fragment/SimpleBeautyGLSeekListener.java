/*
 * Seek bar listener for a GL beauty level: touching or dragging to a non-zero value marks the bar
 * active and shows the value. Drags apply the level with the flag false, and release applies the
 * final level with the flag true, marking the bar inactive at zero.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

class SimpleBeautyGLSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleBeautyGLFragment fragment;
    protected boolean dragging;

    SimpleBeautyGLSeekListener(SimpleBeautyGLFragment simpleBeautyGLFragment) {
        this.fragment = simpleBeautyGLFragment;
        this.dragging = false;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Zero does not clear the active state mid-drag; only a release at zero does.
            if (progress != 0) {
                this.fragment.setSeekActive(true);
            }
            this.fragment.showAdjustValue(fragment.label, progress, false);
            SimpleBeautyGLFragment.applyLevel(this.fragment, progress, false);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress != 0) {
            this.fragment.setSeekActive(true);
        }
        this.fragment.showAdjustValue(fragment.label, progress, false);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.endSeekTracking();
        int progress = seekBar.getProgress();
        if (progress == 0) {
            this.fragment.setSeekActive(false);
        }
        SimpleBeautyGLFragment.applyLevel(this.fragment, progress, true);
    }
}
