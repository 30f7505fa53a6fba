/*
 * When the attached animation ends, passes the stored visible flag to the owner's
 * showImageScaleIn, so the scale-in step follows the toggle.
 */
package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ToggleAnimationListener extends AnimatorListenerAdapter {

    final MovingAverageAnimator owner;
    final boolean visible;

    ToggleAnimationListener(MovingAverageAnimator owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.showImageScaleIn(visible);
    }
}
