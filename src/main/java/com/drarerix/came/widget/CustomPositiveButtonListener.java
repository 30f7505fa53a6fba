/*
 * Handles clicks on a CommonDialog's positive button. It passes the click to the builder's
 * positiveListener, if one is set, as BUTTON_POSITIVE, and then dismisses the dialog.
 */
package com.drarerix.came.widget;

import android.content.DialogInterface;
import android.view.View;

import com.drarerix.came.util.CommonDialog;

class CustomPositiveButtonListener implements View.OnClickListener {
    final ButtonDialog.ButtonDialogBuilder holder;
    final CommonDialog dialog;

    CustomPositiveButtonListener(ButtonDialog.ButtonDialogBuilder holder, CommonDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (holder.positiveListener != null) {
            holder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // The dialog is dismissed whether or not a listener exists, and only after the listener
        // has run.
        dialog.dismiss();
    }
}
