/*
 * Queued by callbackOnHidePreviewCover, it hides the preview cover through onHidePreviewCover,
 * then logs that the hide has run.
 */
package com.renvozo.library.arcore;

import com.renvozo.library.camera.util.CameraLog;

class HideCoverRunnable implements Runnable {

    final ArCoreCameraImpl camera;

    HideCoverRunnable(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.onHidePreviewCover();
        CameraLog.debug("MTCameraImpl", "callbackOnHidePreviewCover is already run");
    }
}
