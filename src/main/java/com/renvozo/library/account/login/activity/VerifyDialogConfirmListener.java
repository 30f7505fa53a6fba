/*
 * The cancel button of the verify dialog abandons the login: it dismisses the dialog, then
 * finishes the screen and posts LoginCloseEvent.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

class VerifyDialogConfirmListener implements View.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    VerifyDialogConfirmListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mVerifyDialog.dismiss();
        this.activity.closeAndNotify();
    }
}
