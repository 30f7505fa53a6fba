/*
 * Click listener for CommonDialog's confirm button that dismisses the dialog it was created with.
 * The builder reference is stored, but onClick never reads it.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class CommonDialogDismissListener implements View.OnClickListener {
    final CommonDialog.CommonDialogBuilder builder;
    final CommonDialog dialog;

    CommonDialogDismissListener(CommonDialog.CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
