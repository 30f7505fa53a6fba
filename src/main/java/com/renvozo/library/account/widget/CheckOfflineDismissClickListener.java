/*
 * Closes the offline-check dialog it was built with when its view is clicked. It also keeps that
 * dialog's builder.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class CheckOfflineDismissClickListener implements View.OnClickListener {
    final CheckOfflineDialog.CheckOfflineDialogBuilder builder;
    final CheckOfflineDialog dialog;

    CheckOfflineDismissClickListener(CheckOfflineDialog.CheckOfflineDialogBuilder builder, CheckOfflineDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
