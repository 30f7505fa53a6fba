/*
 * When the listened animation ends, clears both trail paths, flags each to start a new contour at
 * its next point, and restarts the path animator so the trails are drawn from scratch.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TipsResetListener extends AnimatorListenerAdapter {
    final BeautyTipsAnimatorView tipsView;

    TipsResetListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        tipsView.firstPathNeedsMove = true;
        tipsView.secondPathNeedsMove = true;
        tipsView.secondPath.reset();
        tipsView.firstPath.reset();
        tipsView.pathAnimator.start();
    }
}
