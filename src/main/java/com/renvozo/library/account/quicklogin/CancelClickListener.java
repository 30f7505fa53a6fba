/*
 * Cancel handler of the quick-login confirm dialog. It dismisses the shared
 * QuickLoginUtil.confirmDialog and clears the field, leaving the activity open.
 */
package com.renvozo.library.account.quicklogin;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShowConfirmDialogRunnable dialogRunnable;

    CancelClickListener(ShowConfirmDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(View v) {
        QuickLoginUtil.confirmDialog.dismiss();
        QuickLoginUtil.confirmDialog = null;
    }
}
