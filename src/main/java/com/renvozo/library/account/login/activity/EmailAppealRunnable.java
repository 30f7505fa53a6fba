/*
 * Carries the message text and email to the UI thread and calls the email activity's
 * showAppealDialog there. The constructor takes text before email, the reverse of
 * SmsAppealRunnable's order.
 */
package com.renvozo.library.account.login.activity;

class EmailAppealRunnable implements Runnable {
    final AccountSdkLoginScreenEmailActivity activity;
    final String text;
    final String email;

    EmailAppealRunnable(AccountSdkLoginScreenEmailActivity activity, String text, String email) {
        this.activity = activity;
        this.text = text;
        this.email = email;
    }

    @Override
    public void run() {
        this.activity.showAppealDialog(this.text, this.email);
    }
}
