/*
 * Hides the fragment's user prompt when the animation it listens to ends or is cancelled, so the
 * prompt is gone on either path.
 */
package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimListener extends AnimatorListenerAdapter {
    final  NewMovingAverageFragment fragment;

     HideViewAnimListener(NewMovingAverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.binding.userPrompt.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.userPrompt.setVisibility(View.GONE);
    }
}
