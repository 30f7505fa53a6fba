/*
 * Builds a decelerating ValueAnimator that zooms the shared ContentTransform matrix about the
 * transform's centre. It runs from the scale MatrixUtil.getScale reads when the animator is
 * created to endScale. setEndScale must come first, or the target stays UNSET_SCALE (-1). Each
 * frame repaints the view only while the reference still holds one, then forwards to the optional
 * listener.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ZoomAnimator extends AnimatorBase {

    private static final float UNSET_SCALE = -1f;

    private float startScale = UNSET_SCALE;
    private float endScale = UNSET_SCALE;

    public ZoomAnimator(@NonNull ContentTransform contentTransform, @NonNull View view) {
        super(contentTransform, view);
    }

    public ZoomAnimator setEndScale(float endScale) {
        this.endScale = endScale;
        return this;
    }

    @Override
    public ValueAnimator createScaleAnimator(@Nullable final ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(MatrixUtil.getScale(contentTransform.matrix), this.endScale);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float scaleValue = Float.parseFloat(animation.getAnimatedValue().toString());
            float oldScale = MatrixUtil.getScale(contentTransform.matrix);
            // postScale multiplies the current scale, so only the ratio is applied; e.g. scale 2.0
            // with animated value 2.5 posts 1.25.
            float valueDiff = scaleValue / oldScale;

            contentTransform.matrix.postScale(valueDiff, valueDiff,
                    contentTransform.center.getCenterX(), contentTransform.center.getCenterY());
            View view = viewRef.get();
            if (view != null)
                view.invalidate();

            if (listener != null)
                listener.onAnimationUpdate(animation);
        });
        return animator;
    }
}
