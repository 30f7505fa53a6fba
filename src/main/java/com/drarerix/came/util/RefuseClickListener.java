/*
 * Click handler for the refuse button, set only when build shows that button: it calls the
 * builder's callback onRefuse, read at click time, then dismisses the dialog.
 */
package com.drarerix.came.util;

import android.view.View;

class RefuseClickListener implements View.OnClickListener {
    final CommonDialog.CommonDialogBuilder builder;
    final CommonDialog dialog;

    RefuseClickListener(CommonDialog.CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.callback != null) {
            builder.callback.onRefuse();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
