package com.drarerix.came.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the layout's callback, if any, that the expand or collapse has ended.
 */
class ExpandAnimatorListener extends AnimatorListenerAdapter {

    final ExpandRoundLayout layout;
    final ExpandRoundLayout.ExpandAnimationCallback callback;

    ExpandAnimatorListener(ExpandRoundLayout layout, ExpandRoundLayout.ExpandAnimationCallback callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}
