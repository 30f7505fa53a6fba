/*
 * Routes the end of a PlanBImageView animation to one of two listeners, chosen by the animator's
 * final value.
 */
package com.drarerix.came.widget;

import android.animation.Animator;

class PlanBAnimatorListener implements Animator.AnimatorListener {
    final PlanBImageView view;


    PlanBAnimatorListener(PlanBImageView view) {
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The cast requires the view's animator to animate a float. An end at exactly 1 counts as
        // forward and any other value as reverse. A cancel also ends here, so an animation stopped
        // midway reports as reverse.
        float value = (float) (view.animator.getAnimatedValue());
        if (value == 1) {
            if (view.forwardEndListener != null) {
                view.forwardEndListener.onFinished();
            }
        } else {
            if (view.reverseEndListener != null) {
                view.reverseEndListener.onFinished();
            }
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
