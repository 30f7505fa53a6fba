/*
 * Handles a click on the accept button that CommonDialog.CommonDialogBuilder.build wires up: it
 * reads the builder's callback at click time, calls onAccept, then dismisses the dialog.
 */
package com.drarerix.came.util;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final CommonDialog.CommonDialogBuilder builder;
    final CommonDialog dialog;

    AcceptClickListener(CommonDialog.CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.callback != null) {
            builder.callback.onAccept();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
