/*
 * Queued by updateCoverView, it redraws the preview cover with updateCover(true), and it does
 * nothing, without logging, while the layout does not yet exist.
 */
package com.renvozo.library.arcore;

import com.renvozo.library.camera.util.CameraLog;

class UpdateCoverRunnable implements Runnable {

    final ArCoreCameraImpl camera;

    UpdateCoverRunnable(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (camera.cameraLayout != null) {
            camera.cameraLayout.updateCover(true);
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTCameraImpl", "updateCoverView is already run");
            }
        }
    }
}
