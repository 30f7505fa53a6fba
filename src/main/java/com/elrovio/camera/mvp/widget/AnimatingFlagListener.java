/*
 * Keeps ViewAnimator's animating flag true from the start to the end of the property animation
 * that slideIn attaches it to. Cancel and repeat callbacks leave the flag alone.
 */
package com.elrovio.camera.mvp.widget;

import android.animation.Animator;

class AnimatingFlagListener implements Animator.AnimatorListener {

    final ViewAnimator animator;

    AnimatingFlagListener(ViewAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
