/*
 * An animator listener that returns the relight fragment's light guide view to full opacity when
 * its animation ends or is cancelled.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RelightAlphaListener extends AnimatorListenerAdapter {
    final RelightFragment fragment;

    RelightAlphaListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling also resets the alpha, so an interrupted animation never leaves the guide
        // partly transparent.
        super.onAnimationCancel(animation);
        fragment.lightGuideView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.lightGuideView.setAlpha(1);
    }
}
