/*
 * Click handler that createFullScreenDialog attaches to a tv_accept view: a null callback is
 * skipped, onAccept runs first, and the dialog is then dismissed without a null check.
 */
package com.drarerix.came.util;

import android.app.Dialog;
import android.view.View;

final class AcceptViewClickListener implements View.OnClickListener {
    final DialogUtils.ViewDialogCallback callback;
    final Dialog dialog;


    AcceptViewClickListener(DialogUtils.ViewDialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onAccept();
        }
        dialog.dismiss();
    }
}
