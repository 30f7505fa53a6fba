/*
 * Maps an animated float to the soft-focus view's blur radius, ramping up, holding at 1.0, then
 * ramping down, and redraws the view on each frame.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.ValueAnimator;

class SoftFocusAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SoftFocusFragment fragment;

    SoftFocusAnimationUpdateListener(SoftFocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Below 0.5 the radius is value * 2, so 0.25 gives 0.5. Above 1.5 it is (1.8 - value) *
        // 3.3, so 1.6 gives 0.66 and 1.8 gives 0. Values in between hold 1.0.
        if (value < 0.5f) {
            fragment.focusImageView.setBlurRadius(value * 2);
        } else if (value > 1.5f) {
            fragment.focusImageView.setBlurRadius((1.8f - value) * 3.3f);
        } else {
            fragment.focusImageView.setBlurRadius(1.0f);
        }
        fragment.focusImageView.invalidate();
    }
}
