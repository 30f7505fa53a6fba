/*
 * Moves scale, rotation and x/y offset from a start state to an end state by driving a
 * ValueAnimator from 0 to 1 and passing each frame's values to the Callback. start cancels any run
 * still going, so only one run is active at a time. A cancelled run reports onStop and never
 * onEnd. With a duration of zero or less, onStart, a single onUpdate with the end values and onEnd
 * are called at once, before start returns.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Moves a picture's scale, rotation and offset from one state to another over a time, reporting
 * each frame to its callback; with no time the end state is reported at once.
 */
public class MatrixAnimator {

    public interface Callback {
        void onStart();

        void onUpdate(float scale, float rotation, float dx, float dy);

        /** The animation was stopped before its end. */
        void onStop();

        void onEnd();
    }

    private final Callback callback;
    private ValueAnimator animator;

    public MatrixAnimator(Callback callback) {
        this.callback = callback;
    }

    public void start(final float fromScale, final float toScale, final float fromRotation, final float toRotation,
                      final float fromDx, final float toDx, final float fromDy, final float toDy, long duration) {
        // Cancelling the earlier run here makes it report onStop before the new run's onStart.
        stop();
        if (duration <= 0) {
            callback.onStart();
            callback.onUpdate(toScale, toRotation, toDx, toDy);
            callback.onEnd();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // Each value is from + (to - from) * fraction, so at fraction 0.5 a turn from 0 to 90
            // degrees reports 45.
            float f = animation.getAnimatedFraction();
            callback.onUpdate(fromScale + (toScale - fromScale) * f, fromRotation + (toRotation - fromRotation) * f,
                    fromDx + (toDx - fromDx) * f, fromDy + (toDy - fromDy) * f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag keeps a
            // cancelled run from also reporting onEnd.
            private boolean stopped;

            @Override
            public void onAnimationStart(Animator animation) {
                callback.onStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                stopped = true;
                callback.onStop();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!stopped) {
                    callback.onEnd();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        // Only a running animator is cancelled, so calling stop with nothing running sends no
        // callback.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
