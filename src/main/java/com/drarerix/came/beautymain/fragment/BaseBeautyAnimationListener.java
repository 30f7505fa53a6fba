/*
 * Animation listener bound to one beauty module fragment; only the end callback acts, and the
 * start and repeat callbacks are empty.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the hint animation ends, the hint is hidden and its texts are cleared.
 */
class BaseBeautyAnimationListener implements Animation.AnimationListener {
    final BaseBeautyModuleFragment fragment;

    BaseBeautyAnimationListener(BaseBeautyModuleFragment baseBeautyModuleFragment) {
        this.fragment = baseBeautyModuleFragment;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Reads the fragment's views directly, so seekbarTipContainer, adjustNameView and
     * adjustValueView must exist before any animation using this listener ends.
     */
    public void onAnimationEnd(Animation animation) {
        this.fragment.seekbarTipContainer.setVisibility(View.GONE);
        this.fragment.adjustNameView.setText("");
        this.fragment.adjustValueView.setText("");
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
