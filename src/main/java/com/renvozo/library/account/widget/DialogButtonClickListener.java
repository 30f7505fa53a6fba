/*
 * A click handler that dismisses the dialog first and then calls the builder's confirm listener,
 * if one is set.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final AccountSdkDialog dialog;
    final AccountSdkDialog.DialogBuilder button;

    DialogButtonClickListener(AccountSdkDialog.DialogBuilder button, AccountSdkDialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (button.listener != null)
            button.listener.onConfirm();
    }
}
