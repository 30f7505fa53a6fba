/*
 * Sets one animated int as the alpha of both tip drawables without invalidating, so the change
 * appears only when something else redraws the view.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;

class TipsDualAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final BeautyTipsAnimatorView tipsView;

    TipsDualAlphaListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        tipsView.firstTipDrawable.setAlpha(alpha);
        tipsView.secondTipDrawable.setAlpha(alpha);
    }
}
