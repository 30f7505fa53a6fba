/*
 * Routes clicks on a PushDialog's close and confirm views to a dismiss and to the dialog's
 * listener, reading the dialog's package-private type and listener fields.
 */
package com.drarerix.came.push;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class DialogClickListener implements View.OnClickListener {
    final PushDialog dialog;

    DialogClickListener(PushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_close) {
            // Close reports onClose only if the dialog was still showing, so a repeated tap does
            // not report twice.
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onClose();
                }
            }

        } else if (id == R.id.iv_ok) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Confirm always dismisses a showing dialog, but calls onConfirm only for types 1, 2,
            // 4 and 5 with a listener set; any other type just closes.
            int type = dialog.type;
            if ((type == PushDialog.TYPE_1 || type == PushDialog.TYPE_2 || type == PushDialog.TYPE_4 || type == PushDialog.TYPE_5)
                    && dialog.listener != null) {
                dialog.listener.onConfirm();
            }
        }
    }
}
