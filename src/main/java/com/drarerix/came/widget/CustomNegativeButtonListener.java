/*
 * Handles clicks on a CommonDialog's negative button. It passes the click to the builder's
 * negativeListener, if one is set, as BUTTON_NEGATIVE, and then dismisses the dialog.
 */
package com.drarerix.came.widget;

import android.content.DialogInterface;
import android.view.View;

import com.drarerix.came.util.CommonDialog;

class CustomNegativeButtonListener implements View.OnClickListener {
    final ButtonDialog.ButtonDialogBuilder holder;
    final CommonDialog dialog;

    CustomNegativeButtonListener(ButtonDialog.ButtonDialogBuilder holder, CommonDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (holder.negativeListener != null) {
            holder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // The dialog is dismissed whether or not a listener exists, and only after the listener
        // has run.
        dialog.dismiss();
    }
}
