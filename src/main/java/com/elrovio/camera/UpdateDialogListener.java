/*
 * Retry handler for the failure dialog built by MaterialProgressCallback. Retry restarts the
 * download with that callback's stored arguments. Cancel reports (filter, false) to its result
 * listener when there is one.
 */
package com.elrovio.camera;

import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.comic.widget.RetryDialog;
import com.drarerix.came.util.DialogUtils;

class UpdateDialogListener implements RetryDialog.RetryListener {
    final MaterialProgressCallback progressCallback;
    final RetryDialog dialog;

    UpdateDialogListener(MaterialProgressCallback progressCallback, RetryDialog dialog) {
        this.progressCallback = progressCallback;
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        // When the activity is alive but there is no network, a network error dialog is shown and
        // the retry dialog stays open.
        if (progressCallback.activity != null && !progressCallback.activity.isFinishing() && !ContextChecker.isNetworkAvailable(progressCallback.activity)) {
            DialogUtils.showNetworkErrorDialog(progressCallback.activity);
            return;
        }
        progressCallback.camera.showDownloadProgress(progressCallback.activity, progressCallback.filter, progressCallback.callback,
                progressCallback.materialId, progressCallback.materialKey, progressCallback.materialSuffix, progressCallback.showDialog);
        // The dialog is dismissed only after the new download has been started, and only while the
        // activity is alive and the dialog is showing.
        if (progressCallback.activity != null && !progressCallback.activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        if (progressCallback.callback != null) {
            progressCallback.callback.onResult(progressCallback.filter, false);
        }
    }
}
