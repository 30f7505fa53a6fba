/*
 * Slider listener for one-tap beauty. During a drag it turns compare on for nonzero values and
 * shows the level tip. On release it turns compare off at 0 and passes the level to processLevel.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

class SimpleBeautySeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleBeautyFragment fragment;
    protected boolean tracking = false;

    SimpleBeautySeekListener(SimpleBeautyFragment simpleBeautyFragment) {
        this.fragment = simpleBeautyFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes react here, so setting the progress in code shows no tip. Compare is
        // turned on for nonzero values but only turned off on release.
        if (fromUser) {
            if (progress != 0) {
                this.fragment.setCompareEnabled(true);
            }
            this.fragment.showProgressTip(this.fragment.label, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress != 0) {
            this.fragment.setCompareEnabled(true);
        }
        this.fragment.showProgressTip(this.fragment.label, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // onSeekStopped is called before the progress is read and passed to processLevel.
        this.fragment.onSeekStopped();
        int progress = seekBar.getProgress();
        if (progress == 0) {
            this.fragment.setCompareEnabled(false);
        }
        this.fragment.processLevel(progress);
    }
}
