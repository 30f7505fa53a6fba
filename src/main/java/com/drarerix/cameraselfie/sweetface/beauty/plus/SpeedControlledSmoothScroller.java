/*
 * Smooth scroller whose speed comes from the layout manager's speedFactor and whose direction
 * comes from the layout manager's own scroll vector.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class SpeedControlledSmoothScroller extends LinearSmoothScroller {

    final ScrollSpeedLinearLayoutManger layoutManager;

    SpeedControlledSmoothScroller(ScrollSpeedLinearLayoutManger layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Time per pixel in milliseconds: a speedFactor of 0.3 on a density-3 screen gives 0.1 ms
        // per pixel, so a larger factor scrolls more slowly.
        return layoutManager.speedFactor / displayMetrics.density;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

}
