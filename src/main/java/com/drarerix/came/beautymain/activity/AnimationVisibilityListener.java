/*
 * Animation listener that sets a view's final visibility when its animation ends: VISIBLE when
 * built with true, GONE otherwise.
 */
package com.drarerix.came.beautymain.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationVisibilityListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final boolean visible;
    final View view;

    AnimationVisibilityListener(MagicActivity activity, boolean isVisible, View target) {
        this.activity = activity;
        visible = isVisible;
        view = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only the end matters; changing visibility here instead of at start lets the animation play
     * out first.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
