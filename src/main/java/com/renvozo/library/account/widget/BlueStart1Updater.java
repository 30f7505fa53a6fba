/*
 * Copies each frame's animated value into the loading view's blueStart1 field, so the view holds
 * the current progress; nothing here requests a redraw.
 */
package com.renvozo.library.account.widget;

import android.animation.ValueAnimator;

/**
 * ValueAnimator的监听器，用于获取渐变进度
 */

class BlueStart1Updater implements ValueAnimator.AnimatorUpdateListener {
    final AccountSdkLoadingView loadingView;

    BlueStart1Updater(AccountSdkLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        loadingView.blueStart1 = (float) animation.getAnimatedValue();
    }
}
