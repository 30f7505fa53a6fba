/*
 * Runs on the UI thread to close the loading dialog and build a non-cancelable confirm dialog with
 * the server message. The dialog is stored in QuickLoginUtil.confirmDialog before it is shown.
 * Cancel only closes it, while confirm opens the appeal page with this runnable's sid and finishes
 * the activity.
 */
package com.renvozo.library.account.quicklogin;

import android.app.Activity;

import com.renvozo.library.account.R;
import com.renvozo.library.account.login.widget.LoginDialog;

final class ShowConfirmDialogRunnable implements Runnable {
    final Activity activity;
    final String message;
    final String sid;

    ShowConfirmDialogRunnable(Activity activity, String message, String sid) {
        this.activity = activity;
        this.message = message;
        this.sid = sid;
    }

    @Override
    public void run() {
        QuickLoginUtil.dismissLoadingDialog(this.activity);
        QuickLoginUtil.confirmDialog = new LoginDialog.Builder(this.activity).setCancelable(false).setCancelable(false).setContent(this.message).setCancelText(this.activity.getString(R.string.accountsdk_cancel)).setConfirmText(this.activity.getString(R.string.accountsdk_sure)).setCancelListener(new CancelClickListener(this)).setConfirmListener(new AppealClickListener(this)).create();
        QuickLoginUtil.confirmDialog.show();
    }
}
