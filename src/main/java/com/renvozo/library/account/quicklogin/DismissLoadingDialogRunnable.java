/*
 * Closes the shared QuickLoginUtil.loadingDialog only when the activity is not finishing and the
 * dialog exists and is showing. The field itself keeps its reference.
 */
package com.renvozo.library.account.quicklogin;

import android.app.Activity;

final class DismissLoadingDialogRunnable implements Runnable {
    final Activity activity;

    DismissLoadingDialogRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing() && QuickLoginUtil.loadingDialog != null && QuickLoginUtil.loadingDialog.isShowing()) {
            QuickLoginUtil.loadingDialog.dismiss();
        }
    }
}
