/*
 * Sets mCountDownTime back to 60 and starts a new timer from it. RestartCountDownRunnable is the
 * variant that cancels first and keeps the current value.
 */
package com.renvozo.library.account.login.activity;

class ResetCountDownRunnable implements  Runnable {
    final AccountSdkLoginScreenSmsActivity activity;
    ResetCountDownRunnable(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mCountDownTime = 60;
        this.activity.startCountDown(this.activity.mCountDownTime);
    }
}
