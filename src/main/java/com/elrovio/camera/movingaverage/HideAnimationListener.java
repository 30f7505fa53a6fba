/*
 * When the hide animation ends, sends two icon containers along curves to the same anchor, reading
 * every coordinate from the owner at that moment.
 */
package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

class HideAnimationListener extends AnimatorListenerAdapter {

    final MovingAverageAnimator owner;

    HideAnimationListener(MovingAverageAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.playCurveAnimation(owner.binding.skinBigIconContainer, owner.pivotX, owner.pivotY, owner.anchorPositions[0],
                owner.anchorPositions[1], false);
        // Starts 200 ms later, on the looper of the thread that ends the animation.
        new Handler().postDelayed(() -> owner.playCurveAnimation(owner.binding.smoothBigIconContainer, owner.offsetX, owner.offsetY,
                owner.anchorPositions[0], owner.anchorPositions[1], true), 200);
    }
}
