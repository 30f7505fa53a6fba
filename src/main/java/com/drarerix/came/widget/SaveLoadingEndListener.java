/*
 * Listens to a closing SaveLoadingView animation. It sets state 4 at start; at end it clears
 * isAnimating and reports onSaveEnd(false) to the loading listener, if one is set.
 */
package com.drarerix.came.widget;

import android.animation.Animator;

class SaveLoadingEndListener implements Animator.AnimatorListener {
    final SaveLoadingView view;

    SaveLoadingEndListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.state = 4;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isAnimating is cleared before the listener is called, so code run from onSaveEnd already
        // sees false.
        view.isAnimating = false;
        if (view.loadingListener != null) {
            view.loadingListener.onSaveEnd(false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
