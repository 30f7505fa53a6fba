/*
 * A cancel-style handler that only dismisses the email screen's appealDialog, leaving the email
 * activity open.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

class EmailDialogDismissListener implements View.OnClickListener {
    final AccountSdkLoginScreenEmailActivity activity;

    EmailDialogDismissListener(AccountSdkLoginScreenEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.appealDialog.dismiss();
    }
}
