/*
 * Carries the phone number and message to the UI thread for showAppealDialog. The constructor
 * order is phone, then text.
 */
package com.renvozo.library.account.login.activity;

class SmsAppealRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;
    final String phone;
    final String text;

    SmsAppealRunnable(AccountSdkLoginScreenSmsActivity activity, String phone, String text) {
        this.activity = activity;
        this.phone = phone;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.showAppealDialog(this.text, this.phone);
    }
}
