/*
 * Handles clicks on a ButtonDialog's negative button. It passes the click to the builder's
 * negativeListener, if one is set, and then dismisses the dialog.
 */
package com.drarerix.came.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final ButtonDialog.ButtonDialogBuilder holder;
    final ButtonDialog dialog;

    NegativeButtonListener(ButtonDialog.ButtonDialogBuilder holder, ButtonDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (holder.negativeListener != null) {
            holder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // The dialog is dismissed even when no listener is set.
        dialog.dismiss();
    }
}
