/*
 * Runnable that, on first use, builds the activity's toastView as a loading dialog that cannot be
 * cancelled or dismissed by an outside touch, then shows it unless it is already showing.
 * DismissWaitingDialogTask sets the same field to null, so the next run builds a fresh dialog.
 */
package com.elrovio.camera.mvp;

import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class ShowWaitingDialogTask implements Runnable {
    final BaseActivityCamera activity;

    ShowWaitingDialogTask(BaseActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.toastView == null) {
            activity.toastView = new LoadingDialog.LoadingDialogBuilder(activity)
                    .setThemeResId(R.style.waitingDialog)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!activity.toastView.isShowing()) {
            activity.toastView.show();
        }
    }
}
