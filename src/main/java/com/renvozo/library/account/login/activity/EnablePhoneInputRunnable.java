/*
 * Unlocks the phone field and restores its focusability on the UI thread. This undoes the focus
 * lock set in onClick and the state set by disablePhoneInput.
 */
package com.renvozo.library.account.login.activity;

class EnablePhoneInputRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;

    EnablePhoneInputRunnable(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mPhoneEditText.setEnabled(true);
        this.activity.mPhoneEditText.setFocusable(true);
        this.activity.mPhoneEditText.setFocusableInTouchMode(true);
    }
}
