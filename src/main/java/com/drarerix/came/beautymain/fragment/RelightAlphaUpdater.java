/*
 * Animator listener that copies each animated float into the relight fragment's guide-view alpha,
 * so the guide's opacity follows the animation.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.ValueAnimator;

class RelightAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RelightFragment fragment;

    RelightAlphaUpdater(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        fragment.lightGuideView.setAlpha(value);
    }
}
