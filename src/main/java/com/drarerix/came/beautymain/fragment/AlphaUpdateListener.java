/*
 * Fades the relight fragment's light guide view by copying each animation frame's value into its
 * alpha.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.ValueAnimator;

/** 按动画值渐变lightGuideView的透明度 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RelightFragment fragment;

    AlphaUpdateListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Works only with a float-valued animator; any other value type fails this cast.
        float alpha = (Float) animation.getAnimatedValue();
        fragment.lightGuideView.setAlpha(alpha);
    }
}
