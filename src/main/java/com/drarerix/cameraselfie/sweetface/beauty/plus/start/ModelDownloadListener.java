package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.SegmentModelLoader;

/**
 * Listens for segment-model downloads. State 1 logs the success event and loads the model. States
 * 1, 2 and 3 all remove this listener, so it handles at most one final state.
 */
final class ModelDownloadListener implements DownloadListener {
    @Override
    public void onDownloadStateChanged(Object obj, int i, String str) {
        if (i == 1) {
            AnalyticsAgent.logEvent("face_model_download_suc");
            SegmentModelLoader.initModel(BaseApplication.getApplication());
            ImageSegmentExecutor.getInstance().removeListener(this);
        } else if (i == 2) {
            ImageSegmentExecutor.getInstance().removeListener(this);
        } else if (i == 3) {
            ImageSegmentExecutor.getInstance().removeListener(this);
        }
    }

    @Override
    public void onProgress(Object obj, int i) {
    }

    public void onStart() {
    }
}
