/*
 * Handles HintDialog's cancel button: it dismisses the dialog first, then calls the builder's
 * OnCancelListener if one is set. The listener is read at click time, so setting it after create
 * still takes effect.
 */
package com.renvozo.library.account.widget;

import android.view.View;

class HintCancelClickListener implements View.OnClickListener {
    final HintDialog.HintDialogBuilder builder;
    final HintDialog dialog;

    HintCancelClickListener(HintDialog.HintDialogBuilder builder, HintDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (builder.cancelListener != null) {
            builder.cancelListener.onCancel();
        }
    }
}
