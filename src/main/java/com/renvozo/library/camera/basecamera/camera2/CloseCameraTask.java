/*
 * Closes the open CameraDevice and resets the impl: device, request builder, camera info, running
 * and opening flags, AF trigger state, and the last focus and scene modes. It then notifies the
 * impl and opens cameraClosedCondition so a waiting WaitPreviousCloseTask can continue. With no
 * device open it does nothing and leaves the condition as it is.
 */
package com.renvozo.library.camera.basecamera.camera2;

import com.renvozo.library.camera.util.CameraLog;

class CloseCameraTask implements Runnable {
    final BaseCameraImpl cameraImpl;

    CloseCameraTask(BaseCameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "closeCamera");
        }
        if (cameraImpl.cameraDevice != null) {
            try {
                cameraImpl.cameraDevice.close();
            } catch (Exception e) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", e);
                }
                cameraImpl.notifyCameraError("CLOSE_CAMERA_ERROR");
            } finally {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("BaseCameraImpl2", "On camera closed.");
                }
                cameraImpl.cameraDevice = null;
                cameraImpl.captureRequestBuilder = null;
                // reset() runs on the info object before the impl drops its reference to it.
                cameraImpl.getCameraInfo().reset();
                cameraImpl.cameraInfo = null;
                cameraImpl.cameraRunning = false;
                cameraImpl.opening = false;
                cameraImpl.afTriggered = false;
                cameraImpl.lastFocusMode = null;
                cameraImpl.lastSceneMode = null;
                cameraImpl.onCameraClosed();
                BaseCameraImpl.cameraClosedCondition.open();
            }
        }
    }
}
