/*
 * Runnable that dismisses the activity's shared toastView and sets the field to null, but only
 * when the dialog is showing and the activity is not finishing.
 */
package com.elrovio.camera.mvp;

class DismissWaitingDialogTask implements Runnable {
    final BaseActivityCamera activity;

    DismissWaitingDialogTask(BaseActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.toastView != null && activity.toastView.isShowing()) {
            if (!activity.isFinishing()) {
                activity.toastView.dismiss();
                activity.toastView = null;
            }
        }
    }
}
