/*
 * Answers a download confirmation dialog. Accepting starts the download with progress, using the
 * stored name, path and extra string. Refusing reports a failed result to the caller and logs an
 * analytics event.
 */
package com.elrovio.camera;

import android.app.Activity;

import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.CommonDialog;

class MaterialDownloadCallback implements CommonDialog.DialogCallback {


    final ActivityCamera camera;
    final Activity activity;
    final MaterialDownloadHelper.OnResultListener callback;
    final String materialName;
    final String materialPath;
    final String materialExtra;

    MaterialDownloadCallback(ActivityCamera camera, Activity activity, MaterialDownloadHelper.OnResultListener callback, String materialName, String materialPath, String del) {
        this.camera = camera;
        this.activity = activity;
        this.callback = callback;
        this.materialName = materialName;
        this.materialPath = materialPath;
        this.materialExtra = del;
    }

    @Override
    public void onAccept() {
        // Passes null as the filter and true as the final flag of showDownloadProgress.
        camera.showDownloadProgress(activity, null, callback, materialName, materialPath, materialExtra, true);
    }

    @Override
    public void onRefuse() {
        // The listener gets (null, false) only while the activity is not finishing. The analytics
        // event is logged in either case.
        if (!activity.isFinishing() && callback != null) {
            callback.onResult(null, false);
        }
        AnalyticsAgent.logEvent("movecheck_update_after");
    }
}
