package com.renvozo.library.account.widget;

import android.animation.ValueAnimator;

/**
 * ValueAnimator的监听器，用于获取渐变进度
 */

class PinkStart2Updater implements ValueAnimator.AnimatorUpdateListener {
    final AccountSdkLoadingView loadingView;

    PinkStart2Updater(AccountSdkLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * Stores the current animated value in pinkStart2; the animator must produce float values or
     * the cast fails.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        loadingView.pinkStart2 = (float) animation.getAnimatedValue();
    }
}
