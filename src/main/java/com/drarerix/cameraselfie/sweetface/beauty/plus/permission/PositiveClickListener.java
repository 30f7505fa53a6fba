/*
 * Handles the positive button tap in PermissionDialog. It calls the Builder's listener, if one is
 * set, and then closes the dialog in every case.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.permission;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final PermissionDialog.Builder builder;
    final PermissionDialog dialog;

    PositiveClickListener(PermissionDialog.Builder builder, PermissionDialog permissionDialog) {
        this.builder = builder;
        this.dialog = permissionDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.builder.positiveListener != null) {
            // Passes -1, the value of DialogInterface.BUTTON_POSITIVE, as the button identifier.
            this.builder.positiveListener.onClick(this.dialog, -1);
        }
        // Runs after the listener, so the listener still sees the dialog open.
        this.dialog.dismiss();
    }
}
