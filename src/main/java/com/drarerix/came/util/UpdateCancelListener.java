/*
 * A click listener that just dismisses the update dialog; unlike the accept path, it installs no
 * dismiss listener of its own.
 */
package com.drarerix.came.util;

import android.app.Dialog;
import android.view.View;

final class UpdateCancelListener implements View.OnClickListener {
    final Dialog dialog;

    UpdateCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
