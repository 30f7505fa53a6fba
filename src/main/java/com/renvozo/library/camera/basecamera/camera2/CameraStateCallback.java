/*
 * Receives CameraDevice state changes for the open started by one OpenCameraTask and writes the
 * outcome into that task's BaseCameraImpl. On open it either closes the device at once, if the
 * impl was stopped in the meantime, or stores the device, builds and installs camera info, and
 * posts the preview start. Disconnect and error both close the device and clear the device and
 * info references. Only an error also reports OPEN_CAMERA_ERROR.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.util.CameraLog;

class CameraStateCallback extends CameraDevice.StateCallback {
    final OpenCameraTask openTask;

    CameraStateCallback(OpenCameraTask task) {
        openTask = task;
    }

    @Override
    public void onOpened(@NonNull CameraDevice camera) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "onOpened : " + camera.getId());
        }

        // The open is asynchronous, so a stop can land before this callback. cameraDevice is never
        // assigned on this path, and CloseCameraTask only closes a non-null cameraDevice, so the
        // device must be closed here.
        if (openTask.cameraImpl.stopped) {
            if (camera != null) {
                camera.close();
            }
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "open camera sucess on stop : " + openTask.cameraImpl);
            }
            return;
        }
        openTask.cameraImpl.cameraDevice = camera;
        // Info is built and installed before postStartPreview, because StartPreviewTask and
        // PreviewSessionCallback read getCameraInfo().
        openTask.cameraImpl.cameraInfo = openTask.cameraImpl.createCameraInfo(openTask.cameraId);
        openTask.cameraImpl.setCameraInfo(openTask.cameraImpl.cameraInfo);
        openTask.cameraImpl.postStartPreview();
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice camera) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "onDisconnected : " + camera.getId());
        }
        // Closes the device and clears the references.
        camera.close();
        // A disconnect sends no error notification, unlike onError.
        openTask.cameraImpl.cameraDevice = null;
        openTask.cameraImpl.cameraInfo = null;
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "onError : " + camera.getId() + "  error : " + error);

            // The error code only selects a log message, and only when logging is enabled. The
            // cleanup below is the same for every code.
            switch (error) {
                case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                    CameraLog.error("BaseCameraImpl2", "onError ERROR_CAMERA_IN_USE");
                    break;
                case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                    CameraLog.error("BaseCameraImpl2", "onError ERROR_CAMERA_DEVICE");
                    break;
                case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                    CameraLog.error("BaseCameraImpl2", "onError ERROR_CAMERA_SERVICE");
                    break;
                case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                    CameraLog.error("BaseCameraImpl2", "onError ERROR_CAMERA_DISABLED");
                    break;
                case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                    CameraLog.error("BaseCameraImpl2", "onError ERROR_MAX_CAMERAS_IN_USE");
                    break;
            }
        }
        camera.close();
        openTask.cameraImpl.cameraDevice = null;
        openTask.cameraImpl.cameraInfo = null;
        openTask.cameraImpl.notifyCameraError("OPEN_CAMERA_ERROR");
    }
}
