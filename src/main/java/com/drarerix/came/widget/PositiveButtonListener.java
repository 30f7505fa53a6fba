/*
 * Handles clicks on a ButtonDialog's positive button. It passes the click to the builder's
 * positiveListener, if one is set, and then dismisses the dialog.
 */
package com.drarerix.came.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final ButtonDialog.ButtonDialogBuilder holder;
    final ButtonDialog dialog;

    PositiveButtonListener(ButtonDialog.ButtonDialogBuilder holder, ButtonDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (holder.positiveListener != null) {
            holder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // The dialog is dismissed even when no listener is set.
        dialog.dismiss();
    }
}
