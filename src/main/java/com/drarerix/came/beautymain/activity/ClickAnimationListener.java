package com.drarerix.came.beautymain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the tap animation of the editor once it has played.
 */
class ClickAnimationListener extends AnimatorListenerAdapter {
    final MainActivityBeauty activity;

    ClickAnimationListener(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.clickAnimation.setVisibility(View.GONE);
    }
}
