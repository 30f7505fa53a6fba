/*
 * Sets the owning BounceFadeAnimator's fade view to GONE when its alpha animation ends, so the
 * faded-out view no longer takes layout space. Start and repeat events are ignored.
 */
package com.elrovio.camera.mvp.ar;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements Animation.AnimationListener {
    final BounceFadeAnimator owner;

    HideAfterAnimationListener(BounceFadeAnimator outer) {
        owner = outer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.view != null) {
            owner.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
