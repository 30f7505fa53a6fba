/*
 * Turns a cancel of the dialog into a dismiss notification: when the dialog is cancelled, its
 * listener, if one is set, receives onDismiss.
 */
package com.drarerix.came.widget;

import android.content.DialogInterface;

class DismissCancelListener
        implements DialogInterface.OnCancelListener {

    final OperateAdDialog dialog;

    DismissCancelListener(OperateAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.listener != null) {
            dialog.listener.onDismiss();
        }
    }
}
