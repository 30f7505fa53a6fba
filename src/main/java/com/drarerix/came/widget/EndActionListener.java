package com.drarerix.came.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the size animator's end action, if it has one, when the animation ends.
 */
class EndActionListener extends AnimatorListenerAdapter {

    final ViewSizeAnimator animator;

    EndActionListener(ViewSizeAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animator.endAction != null) {
            animator.endAction.run();
        }
    }
}
