/*
 * Confirm handler of the quick-login confirm dialog. It dismisses and clears the shared dialog,
 * opens the account appeal page in the SDK with the dialog's sid, and then finishes the activity.
 */
package com.renvozo.library.account.quicklogin;

import android.view.View;

import com.renvozo.library.account.open.AccountSdk;

class AppealClickListener implements View.OnClickListener {
    final ShowConfirmDialogRunnable dialogRunnable;

    AppealClickListener(ShowConfirmDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(View v) {
        QuickLoginUtil.confirmDialog.dismiss();
        QuickLoginUtil.confirmDialog = null;
        AccountSdk.openPage(this.dialogRunnable.activity, "#!/client/dispatch?action=account_appeal&appeal_by=1&appeal_scene=13&sid=" + this.dialogRunnable.sid);
        this.dialogRunnable.activity.finish();
    }
}
