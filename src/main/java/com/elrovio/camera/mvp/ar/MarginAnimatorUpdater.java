/*
 * Animates a view's top margin during a ValueAnimator. Each frame interpolates linearly between a
 * start and an end margin and applies the result to ArFilterHelper's margin-animated view.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class MarginAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int startMargin;
    final int endMargin;
    final RelativeLayout.LayoutParams params;
    final ArFilterHelper controller;

    MarginAnimatorUpdater(ArFilterHelper arFilterHelper, RelativeLayout.LayoutParams layoutParams, int startMargin, int endMargin) {
        this.controller = arFilterHelper;
        this.params = layoutParams;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (Float) animation.getAnimatedValue();
        // Expects a Float fraction from the animator. For example, start 100, end 300 and fraction
        // 0.25 give 100 + 200 × 0.25 = 150.
        this.params.topMargin = (int) ((((float) this.startMargin) + ((((float) this.endMargin) - ((float) this.startMargin)) * currentValue)));
        // params must belong to marginAnimatedView, because those same params are set back on that
        // view every frame.
        this.controller.views.marginAnimatedView.setLayoutParams(this.params);
    }
}
