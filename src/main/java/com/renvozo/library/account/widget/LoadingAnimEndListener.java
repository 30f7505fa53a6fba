/*
 * Resets the loading view's angles each time its animator set ends, then starts the set again
 * unless it was cancelled. The result is an endless loop that only cancel() stops.
 */
package com.renvozo.library.account.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 判断动画结束的监听器
 */

class LoadingAnimEndListener extends AnimatorListenerAdapter {
    final AccountSdkLoadingView loadingView;
    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so this flag is the only way
     * to tell a cancel from a normal end.
     */
    private boolean cancelled;

    LoadingAnimEndListener(AccountSdkLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Cleared on every start, so the set loops again after it is restarted following a cancel.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 动画结束的时候重置角度
        loadingView.resetAngles();
        // 循环动画
        if (!cancelled) {
            loadingView.animatorSet.start();
        }
    }
}
