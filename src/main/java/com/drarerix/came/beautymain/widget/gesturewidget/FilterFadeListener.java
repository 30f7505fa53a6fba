/*
 * Per-frame update for a cross-fade between filter bitmaps on a RealtimeFilterImageView: each
 * frame copies the animator's integer value into the view's transitionPaint alpha and redraws the
 * view.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

class FilterFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final RealtimeFilterImageView view;
    final float targetValue;
    final Bitmap filterBitmap;

    FilterFadeListener(RealtimeFilterImageView view, float targetValue, Bitmap filterBitmap) {
        this.view = view;
        this.targetValue = targetValue;
        this.filterBitmap = filterBitmap;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        int alpha = (Integer) valueAnimator.getAnimatedValue();

        view.transitionPaint.setAlpha(alpha);
        // On the last frame, it sets the filter paint alpha for targetValue, recycles the previous
        // filter bitmap and installs the new one. The animator must produce Integer values for the
        // cast above to work.
        if (valueAnimator.getAnimatedFraction() == 1) {
            view.filterPaint.setAlpha(view.toAlpha(targetValue));
            view.previousFilterBitmap.recycle();
            view.setFilterBitmap(filterBitmap);
        }
        view.invalidate();
    }
}
