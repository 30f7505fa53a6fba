package com.elrovio.camera.widget;

import android.animation.ValueAnimator;

/**
 * Applies the animated value to both scales of the breathing image.
 */
class ScaleXYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BreathImageView view;

    ScaleXYUpdateListener(BreathImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
