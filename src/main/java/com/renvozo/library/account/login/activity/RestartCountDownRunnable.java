/*
 * Cancels the running timer, which also clears mIsRequesting, then starts a new one from the
 * current mCountDownTime.
 */
package com.renvozo.library.account.login.activity;

class RestartCountDownRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;

    RestartCountDownRunnable(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.cancelCountDown();
        this.activity.startCountDown(this.activity.mCountDownTime);
    }
}
