/*
 * Animates the width of ArFilterHelper's width-animated view by writing the animator's current
 * value into its RelativeLayout params on every frame.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class WidthAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ArFilterHelper controller;

    WidthAnimatorUpdater(ArFilterHelper arFilterHelper) {
        this.controller = arFilterHelper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is used directly as a pixel width and truncated, so 120.7 becomes
        // 120.
        float currentValue = (float) ((Float) animation.getAnimatedValue());
        // The cast requires the view to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.controller.views.widthAnimatedView.getLayoutParams();
        params.width = (int) currentValue;
        this.controller.views.widthAnimatedView.setLayoutParams(params);
    }
}
