/*
 * Applies each animated int as the alpha of the tips view's shared path paint without
 * invalidating; the new alpha takes effect on the view's next draw.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;

class TipsOverlayAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final BeautyTipsAnimatorView tipsView;

    TipsOverlayAlphaListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        tipsView.pathPaint.setAlpha(alpha);
    }

}
