/*
 * Creates a loading dialog that neither back nor an outside touch can cancel, stores it in
 * QuickLoginUtil.loadingDialog and shows it. Nothing happens if the activity is finishing, and any
 * earlier reference in the field is replaced.
 */
package com.renvozo.library.account.quicklogin;

import android.app.Activity;

import com.renvozo.library.account.login.widget.LoadingDialog;

final class ShowLoadingDialogRunnable implements Runnable {
    final Activity activity;

    ShowLoadingDialogRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            QuickLoginUtil.loadingDialog = new LoadingDialog.Builder(this.activity).setCanceledOnTouchOutside(false).setCancelable(false).create();
            QuickLoginUtil.loadingDialog.show();
        }
    }
}
