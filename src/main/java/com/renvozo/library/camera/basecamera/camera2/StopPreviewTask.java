/*
 * Stops a camera's preview when run. It calls the camera's internal stop and then stops the
 * capture session's repeating request. Any exception is logged and reported as STOP_PREVIEW_ERROR
 * before the finally block clears the previewing flag and fires onPreviewStopped.
 */
package com.renvozo.library.camera.basecamera.camera2;

import com.renvozo.library.camera.util.CameraLog;

class StopPreviewTask implements Runnable {
    final BaseCameraImpl camera;

    StopPreviewTask(BaseCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        try {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "Stop preview.");
            }
            camera.stopPreviewInternal();
            // Runs only after stopPreviewInternal returns. If that call throws, stopRepeating is
            // skipped and control goes straight to the catch.
            camera.captureSession.stopRepeating();
        } catch (final Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "Failed to stop preview: " + e.getMessage());
            }
            camera.notifyCameraError("STOP_PREVIEW_ERROR");
        } finally {
            // In finally so the flag and callback update even after a failure was reported through
            // notifyCameraError.
            camera.previewing = false;
            camera.onPreviewStopped();
        }
    }
}
