/*
 * Fades the image by driving its alpha from one 0-to-1 animator of 300 ms: playForward runs it
 * from the start, playReverse runs it backwards. Each call stores its listener in its own field.
 * The PlanBAnimatorListener added once in the constructor is given this view.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image that fades in (forward) or out (reverse); each direction tells its own listener when it
 * has run to its end.
 */
public class PlanBImageView extends AppCompatImageView {

    public interface OnAnimationEndListener {
        void onFinished();
    }

    /**
     * One animator serves both directions, so both share its duration and its current value.
     */
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    OnAnimationEndListener forwardEndListener;
    OnAnimationEndListener reverseEndListener;

    public PlanBImageView(Context context) {
        this(context, null);
    }

    public PlanBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(300);
        // Alpha is the animated value: forward goes 0 to 1, reverse 1 to 0.
        animator.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));
        animator.addListener(new PlanBAnimatorListener(this));
    }

    public void playForward(OnAnimationEndListener listener) {
        forwardEndListener = listener;
        animator.start();
    }

    public void playReverse(OnAnimationEndListener listener) {
        reverseEndListener = listener;
        // reverse on a running animator turns it around from its current value.
        animator.reverse();
    }
}
