/*
 * Arms an autofocus-then-capture sequence: it flags the shared camera object to take the picture
 * once AF is ready, then writes AF START and AE precapture START triggers into its shared request
 * builder.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.hardware.camera2.CaptureRequest;

class AfTriggerTask implements Runnable {
    final BaseCameraImpl cameraImpl;

    AfTriggerTask(BaseCameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public void run() {
        cameraImpl.takePictureWhenAfReady = true;
        cameraImpl.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        cameraImpl.captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        cameraImpl.logMessage("takePicture When after AF Ready.");
    }
}
