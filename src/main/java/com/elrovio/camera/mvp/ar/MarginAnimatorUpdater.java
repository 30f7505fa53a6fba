package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class MarginAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int startMargin;
    final int endMargin;
    final RelativeLayout.LayoutParams params;
    final ArFilterHelper controller;

    /**
     * i is the start margin and i2 the end margin.
     */
    MarginAnimatorUpdater(ArFilterHelper arFilterHelper, RelativeLayout.LayoutParams layoutParams, int i, int i2) {
        this.controller = arFilterHelper;
        this.params = layoutParams;
        this.startMargin = i;
        this.endMargin = i2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (Float) animation.getAnimatedValue();
        // Interpolates the top margin as the fraction goes from 0 to 1; start 100, end 300, 0.25
        // gives 150.
        this.params.topMargin = (int) ((((float) this.startMargin) + ((((float) this.endMargin) - ((float) this.startMargin)) * currentValue)));
        this.controller.views.marginAnimatedView.setLayoutParams(this.params);
    }
}
