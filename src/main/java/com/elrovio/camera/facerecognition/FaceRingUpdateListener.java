/*
 * Copies each animated value into the bubble's scale and asks the controller's container view to
 * redraw. The animator must produce Float values for the cast to work, and postInvalidate lets
 * updates arrive from any thread.
 */
package com.elrovio.camera.facerecognition;

import android.animation.ValueAnimator;

class FaceRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final com.elrovio.camera.facerecognition.FrBubbleController.BubbleItem owner;

    FaceRingUpdateListener(com.elrovio.camera.facerecognition.FrBubbleController.BubbleItem owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.scale = (float) animation.getAnimatedValue();
        owner.controller.container.postInvalidate();
    }
}
