/*
 * Moves the first tip drawable to each animated point without touching any path. The point becomes
 * a zero-size rect that is grown by tipRadius on each side, rounded to integer bounds and set on
 * the drawable, and then the view is invalidated.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class TipsRectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BeautyTipsAnimatorView tipsView;

    TipsRectUpdateListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        tipsView.firstTipRect.setEmpty();
        tipsView.firstTipBounds.setEmpty();

        tipsView.firstTipRect.left = point.x;
        tipsView.firstTipRect.top = point.y;
        tipsView.firstTipRect.right = tipsView.firstTipRect.left;
        tipsView.firstTipRect.bottom = tipsView.firstTipRect.top;

        // Example: point (12.5, 30) with radius 8 gives 4.5, 22, 20.5, 38, which rounds to 5, 22,
        // 21, 38.
        tipsView.firstTipRect.inset(-tipsView.tipRadius, -tipsView.tipRadius);

        tipsView.firstTipRect.round(tipsView.firstTipBounds);
        tipsView.firstTipDrawable.setBounds(tipsView.firstTipBounds);
        tipsView.invalidate();
    }
}
