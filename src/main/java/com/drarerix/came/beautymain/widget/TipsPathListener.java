/*
 * Extends the second trail through each animated point and moves the second tip drawable so it is
 * centered there. The first point after a reset starts a new contour with moveTo; later points add
 * line segments. No invalidate is issued here, so the redraw has to come from another listener.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class TipsPathListener implements ValueAnimator.AnimatorUpdateListener {
    final BeautyTipsAnimatorView tipsView;

    TipsPathListener(BeautyTipsAnimatorView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        // TipsResetListener sets this flag again before it restarts the path animator.
        if (tipsView.secondPathNeedsMove) {
            tipsView.secondPath.moveTo (point.x, point.y);
            tipsView.secondPathNeedsMove = false;
        }
        else {
            tipsView.secondPath.lineTo (point.x, point.y);
        }

        tipsView.secondTipRect.setEmpty();
        tipsView.secondTipBounds.setEmpty();

        tipsView.secondTipRect.left = point.x;
        tipsView.secondTipRect.top = point.y;
        tipsView.secondTipRect.right = tipsView.secondTipRect.left;
        tipsView.secondTipRect.bottom = tipsView.secondTipRect.top;

        // A negative inset grows the zero-size rect at the point into a square of side 2 ×
        // tipRadius; point (50, 80) with radius 10 gives 40, 70, 60, 90 before round() makes the
        // integer bounds.
        tipsView.secondTipRect.inset(-tipsView.tipRadius, -tipsView.tipRadius);
        tipsView.secondTipRect.round(tipsView.secondTipBounds);
        tipsView.secondTipDrawable.setBounds(tipsView.secondTipBounds);
    }
}
