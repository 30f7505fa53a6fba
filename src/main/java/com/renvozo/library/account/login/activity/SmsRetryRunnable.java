/*
 * When run, cancels the activity's countdown and then resets its verify button.
 */
package com.renvozo.library.account.login.activity;

class SmsRetryRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;

    SmsRetryRunnable(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelCountDown();
        activity.resetVerifyButton();
    }
}
