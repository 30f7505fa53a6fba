/*
 * Drives the first trail: each animated point extends firstPath (moveTo after a reset, lineTo
 * otherwise), moves the first tip drawable so it is centered on the point, and invalidates the
 * view. The shared path paint alpha is reset to a fixed value every frame.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class TipsPathRectListener implements ValueAnimator.AnimatorUpdateListener {
    final BeautyTipsAnimatorView tipsView;

    TipsPathRectListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        // The fixed alpha replaces on every frame any value TipsOverlayAlphaListener may have set.
        tipsView.pathPaint.setAlpha(0x4C);
        if (tipsView.firstPathNeedsMove) {
            tipsView.firstPath.moveTo (point.x, point.y);
            tipsView.firstPathNeedsMove = false;
        }
        else {
            tipsView.firstPath.lineTo (point.x, point.y);
        }
        tipsView.firstTipRect.setEmpty();
        tipsView.firstTipBounds.setEmpty();
        tipsView.firstTipRect.left = point.x;
        tipsView.firstTipRect.top = point.y;
        tipsView.firstTipRect.right = tipsView.firstTipRect.left;
        tipsView.firstTipRect.bottom = tipsView.firstTipRect.top;

        // Growing by tipRadius on each side centers the drawable on the point; point (20, 40) with
        // radius 5 gives bounds 15, 35, 25, 45.
        tipsView.firstTipRect.inset(-tipsView.tipRadius, -tipsView.tipRadius);
        tipsView.firstTipRect.round(tipsView.firstTipBounds);
        tipsView.firstTipDrawable.setBounds(tipsView.firstTipBounds);
        tipsView.invalidate();
    }
}
