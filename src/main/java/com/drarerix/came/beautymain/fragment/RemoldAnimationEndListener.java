/*
 * Animator listener that sets the RemoldFragment seekBar to GONE when the animation ends, so the
 * bar stays on screen for the whole animation.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoldAnimationEndListener extends AnimatorListenerAdapter {
    final RemoldFragment fragment;

    RemoldAnimationEndListener(RemoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.seekBar.setVisibility(View.GONE);
    }
}
