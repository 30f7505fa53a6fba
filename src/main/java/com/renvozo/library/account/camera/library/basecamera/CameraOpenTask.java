/*
 * Opens the legacy android.hardware.Camera with the given id for a CameraImpl and reports the
 * result back to it. It refuses when a camera is already held or the id is empty. Otherwise it
 * opens the camera, sets activeInfo from the registered infos and reads the camera's parameters.
 * It then calls onCameraOpened on success, or onOpenError with OPEN_CAMERA_ERROR on failure.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

class CameraOpenTask implements Runnable {
    final CameraImpl cameraImpl;
    final String cameraId;

    CameraOpenTask(CameraImpl cameraImpl, String cameraId) {
        this.cameraImpl = cameraImpl;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        try {
            // An already open camera is only logged, and no error callback is made.
            if (cameraImpl.camera != null) {
                AccountSdkLog.logError("You must close current camera before open a new camera.");
                return;
            }
            if (TextUtils.isEmpty(cameraId)) {
                AccountSdkLog.logError("Camera id must not be null or empty on open camera.");
                return;
            }
            cameraImpl.closing = false;
            // The id string is parsed as the integer index that Camera.open takes, so "1" opens
            // camera 1; a non-numeric id throws and is reported as an open error.
            cameraImpl.camera = Camera.open(Integer.parseInt(cameraId));
            // An id that is not in cameraInfos leaves activeInfo null; the call on it below then
            // throws and ends in the catch.
            cameraImpl.activeInfo = cameraImpl.findCameraInfo(cameraId);
            Camera.Parameters params = cameraImpl.readParameters();
            if (cameraImpl.camera != null && params != null) {
                cameraImpl.activeInfo.setCameraParameters(params);
                cameraImpl.onCameraOpened(cameraId, cameraImpl.camera);
            } else {
                AccountSdkLog.logError("Failed to open camera for camera parameters is null.");
                cameraImpl.onOpenError(MTCamera.CameraError.OPEN_CAMERA_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AccountSdkLog.logError("Failed to open camera for " + e.getMessage());
            cameraImpl.onOpenError(MTCamera.CameraError.OPEN_CAMERA_ERROR);
        }
    }
}
