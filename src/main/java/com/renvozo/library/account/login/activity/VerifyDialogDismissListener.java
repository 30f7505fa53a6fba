/*
 * The confirm button of the verify dialog only dismisses it, leaving the screen, its fields and
 * any timer as they were.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

class VerifyDialogDismissListener implements View.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    VerifyDialogDismissListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mVerifyDialog.dismiss();
    }
}
