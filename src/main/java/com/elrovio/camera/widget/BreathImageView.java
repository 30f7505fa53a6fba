/*
 * An image view with two lazily built 500 ms pulse animators. startBreath makes the view visible
 * and animates 1 to 1.3 and back to 1. startBreathFadeOut animates 1 to 1.3 and then to 0, and
 * also attaches an end listener. Each animator is created on first use and restarted on later
 * calls. setShown switches between VISIBLE and GONE only when the state differs.
 */
package com.elrovio.camera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BreathImageView extends AppCompatImageView {

    private ValueAnimator mHideAnimator;

    private ValueAnimator mShowAnimator;


    public BreathImageView(Context context) {
        this(context, null);
    }

    public void startBreath() {
        if (mHideAnimator == null) {
            mHideAnimator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
            mHideAnimator.addUpdateListener(new ScaleXYUpdateListener(this));
        }
        setVisibility(VISIBLE);
        // Restarting the reused animator begins the pulse again from 1.
        mHideAnimator.setDuration(500L).start();
    }

    /** Ends the pulse that startBreath began. */
    public void stopBreath() {
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
    }

    public BreathImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void startBreathFadeOut() {
        if (mShowAnimator == null) {
            mShowAnimator = ValueAnimator.ofFloat(1f, 1.3f, 0f);
            mShowAnimator.addUpdateListener(new ScaleYXUpdateListener(this));
            mShowAnimator.addListener(new BreathAnimatorListener(this));
        }

        // Unlike startBreath, this does not set the view visible first.
        mShowAnimator.setDuration(500L).start();
    }

    public BreathImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShown(boolean shown) {
        if (shown) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        }
    }

    boolean mAnimating;
}
