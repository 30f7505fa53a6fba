/*
 * Listens to SaveLoadingView's looping loading animator. It resets the view's progress fields when
 * the animator starts and on each repeat, and it picks the success or failure animation when the
 * animator ends.
 */
package com.drarerix.came.widget;

import android.animation.Animator;

class LoadingAnimatorListener implements Animator.AnimatorListener {
    final SaveLoadingView view;

    LoadingAnimatorListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // This listener sets state 2; SaveLoadingSuccessListener sets 3 and SaveLoadingEndListener
        // sets 4.
        view.state = 2;
        view.loadingProgress = 0;
        view.progressReversed = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.isSaveSuccess) {
            view.startSuccessAnimation();
        } else {
            view.startFailureAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.progressReversed = false;
        view.loadingProgress = 0;
        // A stop request is honoured only at a repeat boundary, so the current cycle finishes
        // first. Calling end() then fires onAnimationEnd, which chooses between success and
        // failure using isSaveSuccess.
        if (view.stopLoadingRequested) {
            view.loadingAnimator.end();
            view.stopLoadingRequested = false;
        }
    }
}
