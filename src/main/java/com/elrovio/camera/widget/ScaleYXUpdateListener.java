package com.elrovio.camera.widget;

import android.animation.ValueAnimator;

/**
 * Applies the animated value to both scales while the image breathes out.
 */
class ScaleYXUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BreathImageView view;

    ScaleYXUpdateListener(BreathImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        view.setScaleY(scale);
        view.setScaleX(scale);
    }
}
