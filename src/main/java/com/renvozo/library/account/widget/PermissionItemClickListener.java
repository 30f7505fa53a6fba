/*
 * Handles a click on one row of PermissionDialog. It dismisses the dialog, then passes the row's
 * index in the items array to the builder's item listener, which it reads at click time and
 * expects to be non-null.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class PermissionItemClickListener implements View.OnClickListener {
    final PermissionDialog.PermissionDialogBuilder builder;
    final PermissionDialog dialog;
    final int position;

    PermissionItemClickListener(PermissionDialog.PermissionDialogBuilder builder, PermissionDialog dialog, int position) {
        this.builder = builder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        builder.itemClickListener.onItemClick(position);
    }
}
