/*
 * Animation listener that hides its view when a fade-out ends, clears isAnimating, and then
 * switches MagicActivity to the mode at the stored position.
 */
package com.drarerix.came.beautymain.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final int position;
    final MagicActivity activity;
    final View view;

    FadeOutAnimationListener(MagicActivity activity, View view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
        this.activity.isAnimating = false;
        // The position is made the current mode before the panel for that same position is shown.
        this.activity.setCurrentMode(this.position);
        this.activity.showModePanel(position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
