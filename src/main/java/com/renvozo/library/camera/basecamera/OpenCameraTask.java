/*
 * Opens a legacy android.hardware.Camera for the given id and stores it on the shared
 * implementation. It refuses to open when a camera is already held or when the id is empty. After
 * opening it looks up the camera info and reads the parameters. Success is reported through
 * onCameraOpened, and any failure through notifyOpenCameraError with OPEN_CAMERA_ERROR.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 打开相机时所要执行的任务
 */
class OpenCameraTask implements Runnable {
    final BaseCameraImpl cameraImpl;
    final String cameraId;

    OpenCameraTask(BaseCameraImpl cameraImpl, String cameraId) {
        this.cameraImpl = cameraImpl;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        try {
            // Only one camera may be held at a time, so a second open is logged and ignored
            // without an error callback.
            if (cameraImpl.camera != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl", "You must close current camera before open a new camera.");
                }
                return;
            }
            // A null or empty id also returns without an error notification.
            if (TextUtils.isEmpty(cameraId)) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl", "Camera id must not be null or empty on open camera.");
                }
                return;
            }

            // The flag is cleared before the open attempt, so it stays false on every failure path
            // below.
            cameraImpl.openFlag = false;
            // Ids are kept as strings, but the platform needs an int, so a non-numeric id makes
            // parseInt throw and ends in the catch block below.
            cameraImpl.camera = Camera.open(Integer.parseInt(cameraId));
            cameraImpl.currentCameraInfo = cameraImpl.findCameraInfo(cameraId);

            Camera.Parameters cameraParameters = cameraImpl.getCameraParameters();
            // A null parameter set is treated as an open failure even when Camera.open returned a
            // camera.
            if (cameraImpl.camera == null || cameraParameters == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl", "Failed to open camera for camera parameters is null.");
                }
                cameraImpl.notifyOpenCameraError("OPEN_CAMERA_ERROR");
                return;
            }

            cameraImpl.onCameraOpened(cameraId, cameraImpl.camera);

        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl", "Failed to open camera for " + e.getMessage(), e);
            }
            cameraImpl.notifyOpenCameraError("OPEN_CAMERA_ERROR");
        }

    }
}
