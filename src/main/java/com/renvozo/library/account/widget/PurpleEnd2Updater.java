package com.renvozo.library.account.widget;

import android.animation.ValueAnimator;

/**
 * ValueAnimator的监听器，用于获取渐变进度
 */

class PurpleEnd2Updater implements ValueAnimator.AnimatorUpdateListener {
    final AccountSdkLoadingView loadingView;

    PurpleEnd2Updater(AccountSdkLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * Stores the current animated value in purpleEnd2; the animator must produce float values or
     * the cast fails.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        loadingView.purpleEnd2 = (float) animation.getAnimatedValue();
    }
}
