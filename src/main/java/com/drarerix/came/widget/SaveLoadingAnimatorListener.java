/*
 * Listens to the opening SaveLoadingView animation. At start it tells the loading listener that
 * saving has begun. At end it runs the loading animation, or goes straight to the success
 * animation when skipLoading is set.
 */
package com.drarerix.came.widget;

import android.animation.Animator;

class SaveLoadingAnimatorListener implements Animator.AnimatorListener {
    final SaveLoadingView view;

    SaveLoadingAnimatorListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The loading listener is optional; when it is null the start is not reported.
        if (view.loadingListener != null) {
            view.loadingListener.onSaveStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!view.skipLoading) {
            view.startLoadingAnimation();
        } else {
            view.startSuccessAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
