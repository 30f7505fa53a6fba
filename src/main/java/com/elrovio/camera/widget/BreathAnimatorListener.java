package com.elrovio.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Tracks the fade-out breath and hides the image once it has shrunk to nothing.
 */
class BreathAnimatorListener extends AnimatorListenerAdapter {

    final BreathImageView view;

    BreathAnimatorListener(BreathImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.mAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.mAnimating = false;
        view.setVisibility(View.GONE);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
