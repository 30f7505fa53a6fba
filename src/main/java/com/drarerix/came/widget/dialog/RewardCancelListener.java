/*
 * Cancel-button handler for RewardDialog that closes the dialog first and then reports the cancel
 * to its callback, if one is set.
 */
package com.drarerix.came.widget.dialog;

import android.view.View;

class RewardCancelListener implements View.OnClickListener {

    final RewardDialog dialog;

    RewardCancelListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancelled();
        }
    }
}
