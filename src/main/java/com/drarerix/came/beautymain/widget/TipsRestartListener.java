/*
 * Restarts the path animator whenever the listened animation ends, without clearing paths or
 * flags, so new points keep adding to the existing trails.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TipsRestartListener extends AnimatorListenerAdapter {
    final BeautyTipsAnimatorView tipsView;

    TipsRestartListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        tipsView.pathAnimator.start();
    }
}
