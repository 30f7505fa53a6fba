package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Sets the animated view's width to the current animated value, truncated to whole pixels.
 */
class WidthAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ArLayoutController controller;

    WidthAnimatorUpdater(ArLayoutController arLayoutController) {
        this.controller = arLayoutController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (float) ((Float) animation.getAnimatedValue());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.controller.camera.widthAnimatedView.getLayoutParams();
        params.width = (int) currentValue;
        this.controller.camera.widthAnimatedView.setLayoutParams(params);
    }
}
