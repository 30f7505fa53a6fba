/*
 * Keeps per-cycle state for the ring animation. Each start resets rotationCount. Each repeat calls
 * storeOriginals, advances the colour and moves the start trim onto the end trim.
 */
package com.drarerix.came.widget;

import android.view.animation.Animation;

class RingAnimationListener implements Animation.AnimationListener {

    final ProgressDrawable drawable;

    final ProgressDrawable.ProgressRing ring;

    RingAnimationListener(ProgressDrawable drawable, ProgressDrawable.ProgressRing ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        this.ring.storeOriginals();
        this.ring.goToNextColor();
        this.ring.setStartTrim(this.ring.getEndTrim());
        // A repeat while finishing clears the flag, sets the duration to 1332 ms and hides the
        // arrow; otherwise rotationCount steps through 0 to 4.
        if (drawable.finishing) {
            drawable.finishing = false;
            animation.setDuration(1332L);
            this.ring.setShowArrow(false);
        } else {
            drawable.rotationCount = ((1.0F + drawable.rotationCount) % 5.0F);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        drawable.rotationCount = 0.0F;
    }
}
