/*
 * Animator listener that turns on focusImageView's mask while the animation runs; at the end it
 * turns the mask off, invalidates so the view redraws without it, and hides transMask.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.Animator;
import android.view.View;

class SoftFocusAnimatorListener implements Animator.AnimatorListener {
    final SoftFocusFragment fragment;

    SoftFocusAnimatorListener(SoftFocusFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        fragment.focusImageView.setShowMask(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.focusImageView.setShowMask(false);
        fragment.focusImageView.invalidate();
        fragment.transMask.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
