/*
 * Connects a confirmation dialog to the material download. Accepting calls
 * MaterialDownloadHelper.downloadMaterial with the stored request arguments and showDialog forced
 * to true, so a loading dialog can appear. Refusing reports failure for the filter.
 */
package com.drarerix.came.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.Filter;
import com.drarerix.came.util.CommonDialog;

final class DownloadDialogCallback implements CommonDialog.DialogCallback {
    final Activity activity;
    final Filter filter;
    final MaterialDownloadHelper.OnResultListener listener;
    final String taskId;
    final String segmentKey;
    final String materialPrefix;

    DownloadDialogCallback(Activity activity, Filter filter, MaterialDownloadHelper.OnResultListener onResultListener, String taskId, String segmentKey, String materialPrefix) {
        this.activity = activity;
        this.filter = filter;
        this.listener = onResultListener;
        this.taskId = taskId;
        this.segmentKey = segmentKey;
        this.materialPrefix = materialPrefix;
    }

    @Override
    public void onRefuse() {
        // A refusal that arrives after the activity has started finishing is dropped, and with a
        // null listener nobody is told.
        if (!this.activity.isFinishing() && this.listener != null) {
            this.listener.onResult(this.filter, false);
        }
    }

    @Override
    public void onAccept() {
        MaterialDownloadHelper.downloadMaterial(this.activity, this.filter, this.listener, this.taskId, this.segmentKey, this.materialPrefix, true);
    }
}
