/*
 * Animator update listener that copies each animated value into lightGuideView's alpha; the
 * animator must produce Float values or the cast fails.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.ValueAnimator;

class RelightAlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final RelightFragment fragment;

    RelightAlphaAnimatorListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.fragment.lightGuideView.setAlpha(alpha);
    }
}
