/*
 * Animator listener that first removes itself from the animator, so later starts do not call it
 * again, then has the fragment sync its seek bar progress.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoldAnimationStartListener extends AnimatorListenerAdapter {
    final RemoldFragment fragment;

    RemoldAnimationStartListener(RemoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animation.removeListener(this);
        fragment.syncSeekBarProgress();
    }
}
