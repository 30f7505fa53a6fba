package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the faded tip of the video confirm page once its fade-out ends.
 */
class FadeListener extends AnimatorListenerAdapter {

    final ArVideoConfirmActivity activity;
    final View view;

    FadeListener(ArVideoConfirmActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
