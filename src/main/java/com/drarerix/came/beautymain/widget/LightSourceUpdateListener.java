/*
 * Copies each animated float into the light view's lightAnimatedValue and posts a redraw, so the
 * view's drawing follows the animation frame by frame.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;

class LightSourceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LightSourceView lightView;

    LightSourceUpdateListener(LightSourceView lightView) {
        this.lightView = lightView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        lightView.lightAnimatedValue = (float) updatedAnimation.getAnimatedValue();
        lightView.postInvalidate();
    }
}
