/*
 * Runs when a CommonDialog is cancelled, as by the back key or an outside touch when the builder
 * enables them: it reports onRefuse through the builder's callback and dismisses the dialog.
 */
package com.drarerix.came.util;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final CommonDialog.CommonDialogBuilder builder;
    final CommonDialog dialog;

    CancelDialogListener(CommonDialog.CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (builder.callback != null) {
            builder.callback.onRefuse();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
