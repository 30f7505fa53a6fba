package com.elrovio.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the breath text when its fade ends and restores its alpha for the next show.
 */
class BreathFadeEndListener extends AnimatorListenerAdapter {

    final BreathTextView view;

    BreathFadeEndListener(BreathTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setAlpha(1f);
    }
}
