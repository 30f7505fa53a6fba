/*
 * Spins the image about its centre once per second for as long as it is visible and attached to a
 * window. It starts the spin when it is attached or its visibility changes, and clears it when it
 * is detached. updateAnimation is the single place that decides whether to start or clear the
 * spin.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A spinner image that turns round once a second for as long as it is shown.
 */
public class ForeverRotateView extends AppCompatImageView {

    public ForeverRotateView(Context context) {
        super(context);
    }

    public ForeverRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateAnimation() {
        if (getVisibility() == View.VISIBLE && isAttachedToWindow()) {
            // Starting only when no animation is set avoids restarting the spin, and its jump back
            // to 0 degrees, on every visibility callback.
            if (getAnimation() == null) {
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                // A linear interpolator keeps the speed constant, so the animation does not slow
                // down at the end of each turn.
                rotate.setInterpolator(new LinearInterpolator());
                startAnimation(rotate);
            }
        } else {
            clearAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears before detaching so the infinite animation does not stay referenced after the
        // view leaves the window.
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }
}
