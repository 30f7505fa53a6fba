/*
 * Follows one model download request in the ImageSegmentExecutor and turns its state changes into
 * dialog updates and one result for the OnResultListener. Status 1 reports success, 2 offers a
 * retry, 3 only unregisters, and 4 updates progress. The listener unregisters itself on 1 once the
 * request is complete, and on 2 and 3. It keeps every argument of the request, so a failure can
 * restart the same download through DownloadDialogListener.
 */
package com.drarerix.came.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.Filter;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.comic.widget.RetryDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;

final class SegmentDownloadListener implements DownloadListener {
    final LoadingDialog progressDialog;
    final String segmentKey;
    final String materialPrefix;
    final String taskId;
    final Filter filter;
    final Activity activity;
    final MaterialDownloadHelper.OnResultListener callback;
    final boolean showDialog;
    /**
     * Holds the data of models that have finished for a 1.91M request. Its size counts how many of
     * the two models are done and sets the progress offset.
     */
    private List<Object> collected;

    @Override
    public void onProgress(Object data, int status) {
    }

    SegmentDownloadListener(String segmentKey, String materialPrefix, Activity activity, LoadingDialog loadingDialog, MaterialDownloadHelper.OnResultListener onResultListener, Filter filter, String taskId, boolean showDialog) {
        this.segmentKey = segmentKey;
        this.materialPrefix = materialPrefix;
        this.activity = activity;
        this.progressDialog = loadingDialog;
        this.callback = onResultListener;
        this.filter = filter;
        this.taskId = taskId;
        this.showDialog = showDialog;
        this.collected = new ArrayList<>();
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onDownloadStateChanged(Object data, int status, String key) {
        switch (status) {
            case 1:
                // The 1.91M package is made of two models, so it is complete only after both finish.
                if (this.segmentKey.equals(this.materialPrefix + MaterialDownloadHelper.MODEL_SIZE_1_91M)) {
                    this.collected.add(data);
                    if (this.collected.size() >= 2) {
                        // The progress dialog is dismissed if showing, and the success callback
                        // fires whether or not the download was started with the dialog.
                        if (!this.activity.isFinishing() && this.progressDialog.isShowing()) {
                            this.progressDialog.dismiss();
                        }
                        if (this.callback != null && !this.activity.isFinishing()) {
                            this.callback.onResult(this.filter, true);
                        }
                        ImageSegmentExecutor.getInstance().removeListener(this);
                        return;
                    }
                    return;
                }
                // A single-model request is complete on its first finish: the dialog is dismissed,
                // success is reported, and the listener is unregistered.
                if (!this.activity.isFinishing() && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (this.callback != null && !this.activity.isFinishing()) {
                    this.callback.onResult(this.filter, true);
                }
                ImageSegmentExecutor.getInstance().removeListener(this);
                return;
            case 2:
                // The listener is removed first, so a retry registers a fresh listener and two
                // listeners never report for the same request.
                ImageSegmentExecutor.getInstance().removeListener(this);
                if (!this.activity.isFinishing() && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                // The retry dialog appears only for requests started with showDialog; otherwise
                // the callback gets no result for this failure.
                if (this.showDialog) {
                    RetryDialog retryDialog = new RetryDialog(this.activity, R.style.updateDialog);
                    retryDialog.setListener(new DownloadDialogListener(this, retryDialog));
                    if (this.activity != null && !this.activity.isFinishing()) {
                        retryDialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ImageSegmentExecutor.getInstance().removeListener(this);
                return;
            case 4:
                // Progress for other tasks is ignored; the key must equal this request's taskId.
                if (!this.taskId.equals(key)) {
                    return;
                }
                if (this.segmentKey.equals(this.materialPrefix + MaterialDownloadHelper.MODEL_SIZE_1_91M)) {
                    // For 1.91M each model fills half the bar: the first model covers 0 to 50 and
                    // the second 50 to 100. For example, progress 41 after one model has finished
                    // gives 41/2 + 50 = 20 + 50 = 70.
                    this.progressDialog.setProgress((((ImageSegmentExecutor.Entity) data).getProgress() / 2) + (this.collected.size() == 0 ? 0 : 50));
                    return;
                } else {
                    this.progressDialog.setProgress(((ImageSegmentExecutor.Entity) data).getProgress());
                    return;
                }
            default:
                return;
        }
    }
}
