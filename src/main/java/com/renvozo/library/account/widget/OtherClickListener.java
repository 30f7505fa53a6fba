/*
 * Other-button handler for AccountSdkDialog: it dismisses the dialog, then calls onOther if the
 * builder holds a listener at click time.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class OtherClickListener implements View.OnClickListener {
    final AccountSdkDialog.DialogBuilder builder;
    final AccountSdkDialog dialog;

    OtherClickListener(AccountSdkDialog.DialogBuilder builder, AccountSdkDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (builder.listener != null) {
            builder.listener.onOther();
        }
    }
}
