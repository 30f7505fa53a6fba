/*
 * Starts the legacy camera preview between the implementation's beforeStartPreview and
 * afterStartPreview hooks. Any exception, including one from a null camera, becomes
 * START_PREVIEW_ERROR.
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

/**
 * StartPreviewTask 是开始预览时所要执行的任务
 */
class StartPreviewTask implements Runnable {
    final BaseCameraImpl cameraImpl;

    StartPreviewTask(BaseCameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }
    @Override
    public void run() {
        try {
            cameraImpl.beforeStartPreview();
            cameraImpl.camera.startPreview();
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl", "Start preview.");
            }
            // The after hook runs only when startPreview returns without throwing.
            cameraImpl.afterStartPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl", "Failed to start preview.", e);
            }
            cameraImpl.notifyCameraError("START_PREVIEW_ERROR");
        }
    }
}
