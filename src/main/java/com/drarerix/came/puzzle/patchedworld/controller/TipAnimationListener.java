/*
 * Finishes the tip's dismissal when the fade-out ends by hiding the container and emptying both
 * text views, so a hidden tip keeps no old text.
 */
package com.drarerix.came.puzzle.patchedworld.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that hides and clears the tip once its fade-out ends
 *
 */
class TipAnimationListener implements Animation.AnimationListener {

    final TipView tipView;

    TipAnimationListener(TipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs only at animation end, so the tip stays visible while it fades.
        tipView.container.setVisibility(View.GONE);
        tipView.titleView.setText("");
        tipView.subtitleView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
