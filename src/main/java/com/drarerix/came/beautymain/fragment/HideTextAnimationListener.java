package com.drarerix.came.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideTextAnimationListener implements Animation.AnimationListener {
    final BeautyFilterEffectsFragment fragment;

    HideTextAnimationListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the filter name and empties it when the animation ends, so the text does not show
        // again with the next tip.
        fragment.filterNameText.setVisibility(View.GONE);
        fragment.filterNameText.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
