/*
 * Marks the camera layout as opened and then calls notifyCameraOpened. When no layout is attached,
 * it only logs a warning if debug logging is enabled, and the camera is not notified.
 */
package com.renvozo.library.camera;

import com.renvozo.library.camera.util.CameraLog;

class OpenedCameraTask implements Runnable {
    final MTCameraImpl camera;

    OpenedCameraTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (camera.cameraLayout != null) {
            if (CameraLog.isDebugEnabled()) {
                CameraLog.debug("MTCameraImpl", "runOnMain mCameraLayout not null");
            }
            // The layout flag is set before notifyCameraOpened, so code reached from that call
            // already sees the layout in its opened state.
            camera.cameraLayout.setCameraOpened(true);
            camera.notifyCameraOpened();
        } else {
            if (CameraLog.isDebugEnabled()) {
                CameraLog.warning("MTCameraImpl", "runOnMain mCameraLayout is null");
            }
        }
    }
}
