/*
 * Drives the panel view's width from a running ValueAnimator, writing each frame's value into the
 * shared layout params and reapplying them.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RelativeLayout.LayoutParams layoutParams;

    final ArFilterHelper controller;

    WidthUpdateListener(ArFilterHelper controller, RelativeLayout.LayoutParams layoutParams) {
        this.controller = controller;
        this.layoutParams = layoutParams;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs Integer frames, as ValueAnimator.ofInt produces; float frames would throw
        // ClassCastException.
        int animateValue = (int) animation.getAnimatedValue();
        layoutParams.width = animateValue;
        controller.views.panelView.setLayoutParams(layoutParams);
        controller.views.panelView.postInvalidate();
    }
}
