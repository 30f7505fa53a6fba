/*
 * Forwards the end of an Android animation to the owning MovingAverageAnimator's end listener,
 * read when the animation ends, and does nothing when none is set.
 */
package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndForwarder extends AnimatorListenerAdapter {

    final MovingAverageAnimator owner;

    AnimationEndForwarder(MovingAverageAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.owner.endListener != null) {
            this.owner.endListener.onAnimationEnd();
        }
    }
}
