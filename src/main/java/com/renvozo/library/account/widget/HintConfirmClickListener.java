/*
 * Handles HintDialog's confirm button: it dismisses the dialog first, then calls the builder's
 * OnConfirmListener if one is set. The listener is read at click time, so setting it after create
 * still takes effect.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class HintConfirmClickListener implements View.OnClickListener {
    final HintDialog.HintDialogBuilder builder;
    final HintDialog dialog;

    HintConfirmClickListener(HintDialog.HintDialogBuilder builder, HintDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (builder.confirmListener != null) {
            builder.confirmListener.onConfirm();
        }
    }
}
