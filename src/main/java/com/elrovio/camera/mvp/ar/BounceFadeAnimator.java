/*
 * Plays a short entrance effect on two views. The scale target grows from 0.2 to full size on both
 * axes with a bounce over 500 ms. When play is given true, the fade target is also made visible
 * and runs a 200 ms alpha animation from opaque to transparent, after which
 * HideAfterAnimationListener sets it to GONE.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;

public class BounceFadeAnimator {
    private View scaleTarget;
    View view;
    private Context context;
    private Animation alphaAnimation;

    public BounceFadeAnimator(Context context, View fadeTarget, View scaleTarget) {
        this.context = context;
        this.view = fadeTarget;
        this.scaleTarget = scaleTarget;
    }

    private void animateScale() {
        PropertyValuesHolder xScale = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f);
        PropertyValuesHolder yScale = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f);
        ValueAnimator scaleAnimator = ValueAnimator.ofPropertyValuesHolder(xScale, yScale);
        // ValueAnimator does not write view properties itself, so this listener copies each
        // frame's scaleX and scaleY values onto scaleTarget.
        scaleAnimator.addUpdateListener(animation -> {
            float xScale1 = (float) animation.getAnimatedValue("scaleX");
            float yScale1 = (float) animation.getAnimatedValue("scaleY");
            scaleTarget.setScaleX(xScale1);
            scaleTarget.setScaleY(yScale1);
        });

        scaleAnimator.setInterpolator(new BounceInterpolator());
        scaleAnimator.setDuration(500);
        scaleAnimator.setTarget(scaleTarget);
        scaleAnimator.start();
    }

    private void fadeIn() {
        // Returns without animating when either reference is missing; the scale animation in play
        // still runs.
        if (context == null || view == null) { return; }
        // Posted to the view's queue so the visibility change and animation start run on the UI
        // thread.
        view.post(() -> {
            // Built once on first use and reused by later plays, along with its listener that
            // hides the view when the animation ends.
            if (alphaAnimation == null) {
                alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(200);
                alphaAnimation.setAnimationListener(new HideAfterAnimationListener(BounceFadeAnimator.this));
            }
            view.setVisibility(View.VISIBLE);
            view.startAnimation(alphaAnimation);
        });
    }

    public void play(boolean fade) {
        if (fade) {
            fadeIn();
        }
        animateScale();
    }
}
