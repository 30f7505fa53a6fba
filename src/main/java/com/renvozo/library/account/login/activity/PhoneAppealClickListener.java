/*
 * The confirm button of the SMS appeal dialog closes the dialog and opens the appeal page. The
 * route fragment carries appeal_by=1, scene 13, the phone number and the fixed phone_cc value. The
 * screen then closes through closeAndNotify, which also posts LoginCloseEvent.
 */
package com.renvozo.library.account.login.activity;

import android.view.View;

import com.renvozo.library.account.open.AccountSdk;

class PhoneAppealClickListener implements View.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;
    final String phone;

    PhoneAppealClickListener(AccountSdkLoginScreenSmsActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        this.activity.mAppealDialog.dismiss();
        // The phone number is the one captured when the appeal dialog was first built.
        AccountSdk.openAppealPage(this.activity, (new StringBuilder())
                .append("#/client/dispatch?action=account_appeal&appeal_by=")
                .append(1)
                .append("&appeal_scene=13&phone=")
                .append(phone)
                .append("&phone_cc=")
                .append("86")
                .toString());
        this.activity.closeAndNotify();
    }
}
