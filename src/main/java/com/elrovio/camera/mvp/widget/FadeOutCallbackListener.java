package com.elrovio.camera.mvp.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Marks the owner animating during a fade-out; with listenEnd the faded view is hidden at the end.
 */
class FadeOutCallbackListener extends AnimatorListenerAdapter {

    final ViewAnimator animator;

    final boolean listenEnd;

    FadeOutCallbackListener(ViewAnimator animator, boolean listenEnd) {
        this.animator = animator;
        this.listenEnd = listenEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.animating = false;
        if (listenEnd && animator.view != null) {
            animator.view.setVisibility(View.GONE);
        }
    }
}
