/*
 * Click handler that createFullScreenLayoutDialog attaches to the tv_accept view: it calls
 * onAccept when a ViewDialogCallback was given, then always dismisses the dialog, which is never
 * null-checked.
 */
package com.drarerix.came.util;

import android.app.Dialog;
import android.view.View;

final class AcceptLayoutClickListener implements View.OnClickListener {
    final DialogUtils.ViewDialogCallback callback;
    final Dialog dialog;


    AcceptLayoutClickListener(DialogUtils.ViewDialogCallback callback, Dialog dialog) {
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
