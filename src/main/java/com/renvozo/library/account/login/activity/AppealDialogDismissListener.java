/*
 * The cancel button of the SMS appeal dialog closes only the dialog, leaving the screen open for
 * another number.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

class AppealDialogDismissListener implements View.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;
    AppealDialogDismissListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mAppealDialog.dismiss();
    }
}
