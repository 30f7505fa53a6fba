/*
 * Handles the buttons of the retry dialog that SegmentDownloadListener shows after a failed model
 * download. It reuses the arguments stored on that failed listener: retry calls
 * MaterialDownloadHelper.downloadMaterial again with them, and cancel reports failure for the
 * filter.
 */
package com.drarerix.came.materialmanager;

import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.comic.widget.RetryDialog;
import com.drarerix.came.util.DialogUtils;

class DownloadDialogListener implements RetryDialog.RetryListener {
    final RetryDialog retryDialog;
    final SegmentDownloadListener downloadListener;

    DownloadDialogListener(SegmentDownloadListener segmentDownloadListener, RetryDialog retryDialog) {
        this.downloadListener = segmentDownloadListener;
        this.retryDialog = retryDialog;
    }

    @Override
    public void onRetry() {
        // The download is retried when the network is available, and also when the activity is
        // null or finishing. Only a live activity with no network gets the network error dialog
        // instead, and the retry dialog then stays open.
        if (this.downloadListener.activity == null || this.downloadListener.activity.isFinishing() || ContextChecker.isNetworkAvailable(this.downloadListener.activity)) {
            MaterialDownloadHelper.downloadMaterial(this.downloadListener.activity, this.downloadListener.filter, this.downloadListener.callback, this.downloadListener.taskId, this.downloadListener.segmentKey, this.downloadListener.materialPrefix, this.downloadListener.showDialog);
            // The retry dialog is closed after the new download is requested, and only while the
            // activity is still alive.
            if (this.downloadListener.activity != null && !this.downloadListener.activity.isFinishing() && this.retryDialog.isShowing()) {
                this.retryDialog.dismiss();
                return;
            }
            return;
        }
        DialogUtils.showNetworkErrorDialog(this.downloadListener.activity);
    }

    @Override
    public void onCancel() {
        // Cancelling reports failure but leaves the retry dialog as it is.
        if (this.downloadListener.callback != null) {
            this.downloadListener.callback.onResult(this.downloadListener.filter, false);
        }
    }
}
