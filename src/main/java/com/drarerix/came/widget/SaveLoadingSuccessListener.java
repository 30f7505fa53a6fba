/*
 * Listens to SaveLoadingView's success animation. It sets state 3 at start; at end it clears
 * isAnimating and, when a loading listener exists, marks the success as shown and reports
 * onSaveEnd(true).
 */
package com.drarerix.came.widget;

import android.animation.Animator;

class SaveLoadingSuccessListener implements Animator.AnimatorListener {
final SaveLoadingView view;

    SaveLoadingSuccessListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.state = 3;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isAnimating = false;
        // isSuccessShown and skipLoading change only when a loading listener is set; without one,
        // both flags keep their values.
        if (view.loadingListener != null) {
            view.isSuccessShown = true;
            view.skipLoading = false;
            view.loadingListener.onSaveEnd(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
