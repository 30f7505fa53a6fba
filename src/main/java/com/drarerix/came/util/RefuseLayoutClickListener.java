/*
 * Click handler that createFullScreenLayoutDialog puts on tv_refuse: it calls onRefuse when a
 * callback was given and always dismisses the dialog, which is never null-checked.
 */
package com.drarerix.came.util;

import android.app.Dialog;
import android.view.View;

final class RefuseLayoutClickListener implements View.OnClickListener {
    final DialogUtils.ViewDialogCallback callback;
    final Dialog dialog;


    RefuseLayoutClickListener(DialogUtils.ViewDialogCallback callback, Dialog dialog) {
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
