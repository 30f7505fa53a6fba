/*
 * Cancel button of the change-phone dialog: it only dismisses the dialog, and the typed number
 * stays.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

class PhoneDialogCancelListener implements View.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    PhoneDialogCancelListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mPhoneDialog.dismiss();
    }
}
