/*
 * Sets a BreathVerticalSeekBar's alpha from each frame of a ValueAnimator that yields Float
 * values.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BreathVerticalSeekBar seekBar;

    AlphaUpdateListener(BreathVerticalSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Values above 1 are held at 0.99 instead of 1; for example, an overshoot of 1.2 gives
        // alpha 0.99.
        if (value <= 1f) {
            seekBar.setAlpha(value);
        } else {
            seekBar.setAlpha(.99F);
        }
    }
}
