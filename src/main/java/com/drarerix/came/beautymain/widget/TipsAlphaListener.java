/*
 * Sets the first tip drawable's alpha from each animated int without invalidating, so the change
 * appears only when the view is next redrawn.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;

class TipsAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final BeautyTipsAnimatorView tipsView;

    TipsAlphaListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        tipsView.firstTipDrawable.setAlpha(alpha);
    }
}
