package com.elrovio.camera.widget;

import android.view.animation.Animation;

/**
 * Swaps the level selector back for the makeup button once the selector has slid away.
 */
class ExpandAnimationListener implements Animation.AnimationListener {

    final ExpandLinearLayout layout;

    ExpandAnimationListener(ExpandLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.removeView(layout.mLevelLayout);
        if (layout.mMakeupButton.getParent() == null) {
            layout.addView(layout.mMakeupButton);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
