package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the splash mask away once it has faded out over the first preview.
 */
class FadeOutListener extends AnimatorListenerAdapter {

    final ActivityCamera camera;

    FadeOutListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        camera.binding.splashMask.setVisibility(View.GONE);
        camera.binding.splashMask.setAlpha(1f);
    }
}
