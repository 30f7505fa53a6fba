/*
 * Asks the camera layout to update its cover view, passing true, and logs when debug logging is
 * enabled; if no layout is attached, nothing happens.
 */
package com.renvozo.library.camera;

import com.renvozo.library.camera.util.CameraLog;

class UpdateCoverViewTask implements Runnable {
    final MTCameraImpl camera;

    UpdateCoverViewTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (camera.cameraLayout != null) {
            camera.cameraLayout.updateCoverView(true);
            if (CameraLog.isDebugEnabled()) {
                CameraLog.debug("MTCameraImpl","updateCoverView is already run");
            }
        }
    }
}
