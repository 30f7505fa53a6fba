/*
 * Checks the preconditions and asks CameraManager to open cameraId on the impl's handler, with a
 * CameraStateCallback tied to this task. The outcome arrives later in that callback. An
 * already-held device or an empty id is only logged. A missing CAMERA permission reports
 * CAMERA_PERMISSION_DENIED, and any thrown exception becomes OPEN_CAMERA_ERROR.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.renvozo.library.camera.util.CameraLog;

class OpenCameraTask implements Runnable {
    final String cameraId;
    final BaseCameraImpl cameraImpl;

    OpenCameraTask(BaseCameraImpl cameraImpl, String cameraId) {
        this.cameraImpl = cameraImpl;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        try {
            // A device that is still held makes the task return with no error callback, so callers
            // must close first.
            if (cameraImpl.cameraDevice != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must close current camera before open a new camera.");
                }
                return;
            }

            if (TextUtils.isEmpty(cameraId)) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "Camera id must not be null or empty on open camera.");
                }
                return;
            }

            // Checked up front because CameraManager.openCamera throws SecurityException without
            // the permission. Here the caller gets a specific error instead.
            if (ContextCompat.checkSelfPermission(cameraImpl.context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                cameraImpl.notifyCameraError("CAMERA_PERMISSION_DENIED");
                return;
            }
            cameraImpl.opening = false;
            // The callback keeps this task, which gives it both the impl and the requested
            // cameraId.
            cameraImpl.cameraManager.openCamera(cameraId, new CameraStateCallback(this), cameraImpl.getHandler());
        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", e);
            }
            cameraImpl.notifyCameraError("OPEN_CAMERA_ERROR");
        }
    }
}
