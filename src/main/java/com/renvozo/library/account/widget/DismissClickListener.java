/*
 * Click handler for UpgradeDataDialog whose only action is to dismiss the dialog; no listener is
 * called.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpgradeDataDialog.UpgradeDataDialogBuilder builder;
    final UpgradeDataDialog dialog;

    DismissClickListener(UpgradeDataDialog.UpgradeDataDialogBuilder builder, UpgradeDataDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
