package com.renvozo.library.account.widget;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final CheckOfflineDialog.CheckOfflineDialogBuilder builder;
    final CheckOfflineDialog dialog;

    DismissClickListener2(CheckOfflineDialog.CheckOfflineDialogBuilder builder, CheckOfflineDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
