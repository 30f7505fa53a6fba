/*
 * Animator listener for a GestureCallbacks wipe. When the animator ends, it reads the owner's
 * showing flag, which show() or hide() set before the start. It then calls the show listener or
 * the hide listener, whichever matches, if that listener is set. Cancel, repeat and start do
 * nothing.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
    final GestureCallbacks owner;

    AnimationEndListener(GestureCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.showing) {
            if (owner.showListener != null) {
                owner.showListener.onAnimationFinished();
            }
        } else {
            if (owner.hideListener != null) {
                owner.hideListener.onAnimationFinished();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
