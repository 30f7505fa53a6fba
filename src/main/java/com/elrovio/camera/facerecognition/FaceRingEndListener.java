/*
 * When a bubble's animation ends and the controller has a listener, this posts the listener's
 * timeout for that bubble id on the bubble's handler after a fixed delay; FaceDetectView answers
 * the timeout by hiding the bubble and dimming the face frame.
 */
package com.elrovio.camera.facerecognition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FaceRingEndListener extends AnimatorListenerAdapter {
    final com.elrovio.camera.facerecognition.FrBubbleController.BubbleItem owner;

    FaceRingEndListener(com.elrovio.camera.facerecognition.FrBubbleController.BubbleItem owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.controller.listener != null) {
            // bubbles stay longer while an operation is set
            owner.animHandler.postDelayed(
                    () -> owner.controller.listener.onBubbleTimeout(owner.id),
                    owner.controller.operation != null ? 2500L :
                            1500L);
        }
    }
}
