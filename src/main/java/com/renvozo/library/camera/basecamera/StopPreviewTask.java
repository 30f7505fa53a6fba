/*
 * Stops the legacy camera preview between the implementation's before and after hooks, then clears
 * the preview state. Any exception is logged and reported as STOP_PREVIEW_ERROR.
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

class StopPreviewTask implements Runnable {
    final BaseCameraImpl cameraImpl;

    StopPreviewTask(BaseCameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public void run() {
        try {
            cameraImpl.beforeStopPreview();
            cameraImpl.camera.stopPreview();
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl", "Stop preview.");
            }
            cameraImpl.afterStopPreview();
            // The preview state is cleared last and only on success, so after a failure it is left
            // unchanged.
            cameraImpl.clearPreviewState();
        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl", "Failed to stop preview: " + e.getMessage(), e);
            }
            cameraImpl.notifyCameraError("STOP_PREVIEW_ERROR");
        }
    }
}
