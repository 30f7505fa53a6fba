/*
 * Applies a progress value and a default position to an UpDownSeekBar when run, so the reset can
 * be posted to run later.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.drarerix.came.widget.UpDownSeekBar;

/**
 * UpDownSeekBar重置数据;
 */
class SeekBarResetRunnable implements Runnable {
    SeekBarResetRunnable(BeautyFilterEffectNewFragment beautyFilterEffectNewFragment, UpDownSeekBar upDownSeekBar, int progress, int defaultPosition) {
        this.fragment = beautyFilterEffectNewFragment;
        this.bar = upDownSeekBar;
        this.progress = progress;
        this.defaultPosition = defaultPosition;
    }
    final BeautyFilterEffectNewFragment fragment;
    final UpDownSeekBar bar;
    final int progress;
    final int defaultPosition;

    @Override
    public void run() {
        // Progress is set before the default position; both values were fixed when the runnable
        // was built.
        bar.setProgress(progress);
        bar.setDefaultPosition(defaultPosition);
    }
}
