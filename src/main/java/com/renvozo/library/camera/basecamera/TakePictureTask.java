/*
 * Takes one still picture on the legacy camera. It stores the shutter-sound choice and runs
 * beforeTakePicture. Under parametersLock it writes the requested rotation into the camera
 * parameters and the current camera info. It then stamps the start time and calls takePicture,
 * passing a shutter callback only when shutter sound is enabled. Any exception goes to
 * onTakePictureError and then to recoverFromTakePictureError.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 拍照任务
 */
class TakePictureTask implements Runnable {
    final BaseCameraImpl cameraImpl;
    final boolean shutterEnabled;
    final int rotation;

    TakePictureTask(BaseCameraImpl cameraImpl, boolean shutterEnabled, int rotation) {
        this.cameraImpl = cameraImpl;
        this.shutterEnabled = shutterEnabled;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        try {
            // The flag is set before beforeTakePicture runs, so that hook sees this shot's value.
            cameraImpl.shutterSoundEnabled = shutterEnabled;
            cameraImpl.beforeTakePicture();
            // The lock keeps this read-modify-apply of the parameters from interleaving with other
            // code that holds parametersLock.
            synchronized (cameraImpl.parametersLock) {
                Camera.Parameters cameraParameters = cameraImpl.getCameraParameters();
                if (cameraParameters != null) {
                    cameraParameters.setRotation(rotation);
                    // The rotation is recorded on the camera info even if applying the parameters
                    // fails below.
                    cameraImpl.getCurrentCameraInfo().setPictureRotation(rotation);
                    // A failed apply only logs a warning, and the picture is still taken.
                    if (cameraImpl.applyCameraParameters(cameraParameters)) {
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug("BaseCameraImpl", "Set picture rotation: " + rotation);
                        }
                    } else {
                        if (CameraLog.isEnabled()) {
                            CameraLog.warn("BaseCameraImpl", "Failed to set picture rotation before take picture.");
                        }
                    }
                } else {
                    if (CameraLog.isEnabled()) {
                        CameraLog.warn("BaseCameraImpl", "Failed to set picture rotation for camera parameters is null.");
                    }
                }
            }
            // The time is stamped right before takePicture, so elapsed time can be measured from
            // the call.
            cameraImpl.takePictureStartTime = System.currentTimeMillis();
            // The raw callback is always null, JPEG data goes to a new JpegPictureCallback, and
            // the shutter callback is null when shutter sound is off.
            cameraImpl.camera.takePicture(shutterEnabled ? cameraImpl.new CameraShutterCallback() : null, null, cameraImpl.new JpegPictureCallback());
        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl", "Failed to take picture: " + e.getMessage(), e);
            }
            cameraImpl.onTakePictureError();
            cameraImpl.recoverFromTakePictureError();
        }
    }
}
