/*
 * Closes the dialog it is given when clicked, so the date picker's cancel button reports no date.
 */
package com.renvozo.library.account.widget.datepicker;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
