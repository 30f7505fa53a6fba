/*
 * The confirm button of the email screen's appeal dialog closes the dialog, opens the appeal page
 * with a route fragment carrying appeal_by=2, scene 13 and the captured email, then calls
 * onBackRequested on the email activity.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

import com.renvozo.library.account.open.AccountSdk;

class EmailAppealClickListener implements View.OnClickListener {
    final AccountSdkLoginScreenEmailActivity activity;
    final String email;

    EmailAppealClickListener(AccountSdkLoginScreenEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        this.activity.appealDialog.dismiss();
        // The email captured when the listener was created is appended as given.
        AccountSdk.openAppealPage(this.activity, (new StringBuilder())
                .append("#/client/dispatch?action=account_appeal&appeal_by=")
                .append(2)
                .append("&appeal_scene=13&email=")
                .append(email)
                .toString());
        this.activity.onBackRequested();
    }
}
