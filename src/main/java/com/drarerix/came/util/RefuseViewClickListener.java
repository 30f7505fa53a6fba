/*
 * Click handler that createFullScreenDialog puts on tv_refuse: a null callback is skipped,
 * onRefuse runs first, and the dialog is then dismissed without a null check.
 */
package com.drarerix.came.util;

import android.app.Dialog;
import android.view.View;

final class RefuseViewClickListener implements View.OnClickListener {
    final DialogUtils.ViewDialogCallback callback;
    final Dialog dialog;


    RefuseViewClickListener(DialogUtils.ViewDialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onRefuse();
        }
        dialog.dismiss();
    }
}
