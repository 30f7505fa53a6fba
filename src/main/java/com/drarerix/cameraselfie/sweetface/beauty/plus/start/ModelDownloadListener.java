/*
 * Waits for the image-segment model download. On state 1 it logs the success event, loads the
 * model and unregisters itself. States 2 and 3 only unregister it, and other states keep it
 * listening.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.SegmentModelLoader;

final class ModelDownloadListener implements DownloadListener {
    @Override
    public void onDownloadStateChanged(Object data, int state, String message) {
        if (state == 1) {
            AnalyticsAgent.logEvent("face_model_download_suc");
            SegmentModelLoader.initModel(BaseApplication.getApplication());
            ImageSegmentExecutor.getInstance().removeListener(this);
        } else if (state == 2) {
            ImageSegmentExecutor.getInstance().removeListener(this);
        } else if (state == 3) {
            ImageSegmentExecutor.getInstance().removeListener(this);
        }
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    /**
     * Start and progress callbacks are ignored.
     */
    public void onStart() {
    }
}
