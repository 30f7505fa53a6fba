/*
 * Prepares the camera settings, the preview texture and the ImageReader, then asks the device to
 * create one capture session over both surfaces. PreviewSessionCallback handles the result. The
 * setup calls come first because createCaptureSession needs both surfaces to exist. Any exception
 * reports START_PREVIEW_ERROR.
 */
package com.renvozo.library.camera.basecamera.camera2;

import com.renvozo.library.camera.util.CameraLog;

import java.util.Arrays;

class StartPreviewTask implements Runnable {
    final BaseCameraImpl cameraImpl;

    StartPreviewTask(BaseCameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public void run() {
        try {
            cameraImpl.prepareCameraSettings();
            cameraImpl.setupPreviewTexture();
            cameraImpl.setupImageReader();
            cameraImpl.cameraDevice.createCaptureSession(
                    Arrays.asList(cameraImpl.getPreviewSurface(),
                            cameraImpl.imageReader.getSurface()),
                    new PreviewSessionCallback(this), null);
        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", e);
            }
            cameraImpl.notifyCameraError("START_PREVIEW_ERROR");
        } finally {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "Start preview.");
            }
        }
    }
}
