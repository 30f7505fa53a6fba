package com.renvozo.library.account.widget;

import android.view.View;

class DialogCallbackClickListener implements View.OnClickListener {
    final UpgradeDataDialog.UpgradeDataDialogBuilder builder;
    final UpgradeDataDialog dialog;

    DialogCallbackClickListener(UpgradeDataDialog.UpgradeDataDialogBuilder builder, UpgradeDataDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses, then calls onSetData; dataListener must be set or a NullPointerException is
        // thrown.
        dialog.dismiss();
        builder.dataListener.onSetData();
    }
}
