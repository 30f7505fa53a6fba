/*
 * Animation listener that makes its view visible when a fade-in ends. It then releases
 * MagicActivity's busy state: it clears isAnimating and enables the mode buttons again.
 */
package com.drarerix.came.beautymain.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final View view;

    FadeInAnimationListener(MagicActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        // The busy flag and the disabled mode buttons are released only here, at the end of the
        // animation.
        this.activity.isAnimating = false;
        this.activity.setModeButtonsEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
