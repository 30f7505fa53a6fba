/*
 * Sets ViewAnimator's animating flag when the AnimatorSet from slideInAnimated starts and clears
 * it at the end. Cancelling a started set also delivers an end callback, so the flag is cleared
 * then too.
 */
package com.elrovio.camera.mvp.widget;

import android.animation.Animator;

class AnimatingFlagSetListener implements Animator.AnimatorListener {

    final ViewAnimator animator;

    AnimatingFlagSetListener(ViewAnimator animator) {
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
