/*
 * Applies each animated int as the alpha of the tips view's first tip drawable and invalidates the
 * view, so the fade appears on every frame.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;

class TipsAlphaInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    final BeautyTipsAnimatorView tipsView;

    TipsAlphaInvalidateListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        tipsView.firstTipDrawable.setAlpha(alpha);
        tipsView.invalidate();
    }
}
