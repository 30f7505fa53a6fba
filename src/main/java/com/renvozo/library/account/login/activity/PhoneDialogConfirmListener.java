/*
 * Confirm button of the change-phone dialog: it dismisses the dialog, opens the account center,
 * then finishes this screen and posts LoginCloseEvent through closeAndNotify.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

import com.renvozo.library.account.open.AccountSdk;

class PhoneDialogConfirmListener implements View.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    PhoneDialogConfirmListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mPhoneDialog.dismiss();
        AccountSdk.openAccountCenter(this.activity);
        this.activity.closeAndNotify();
    }
}
