/*
 * Listens to the focus indicator's animation and, when it ends, posts the view's HideFocusRunnable
 * to run 500 ms later on that same view; start and repeat do nothing.
 */
package com.elrovio.camera.mvp;

import android.view.animation.Animation;

/**
 * Hides the focus indicator a moment after its scale-in animation ends.
 */
class FocusHideAnimationListener implements Animation.AnimationListener {

    final SimpleFocusView view;

    FocusHideAnimationListener(SimpleFocusView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.postDelayed(view.new HideFocusRunnable(), 500L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
