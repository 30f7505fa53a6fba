/*
 * Copies the surface view's current rectangle into the surface manager and then asks the camera
 * layout for a new surface layout.
 */
package com.renvozo.library.camera;

import com.renvozo.library.camera.util.CameraLog;

class UpdateSurfaceRectTask implements Runnable {
    final MTCameraImpl camera;

    UpdateSurfaceRectTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        // Both the surface view and the layout are used below, so the task returns early when
        // either one is missing.
        if (camera.surfaceView == null || camera.cameraLayout == null) {
            return;
        }
        if (CameraLog.isDebugEnabled()) {
            CameraLog.debug("MTCameraImpl", "Update surface rect.");
        }
        // The rect is stored before the layout request, so anything that request triggers can read
        // the new value from the manager.
        camera.surfaceManager.setSurfaceRect(camera.surfaceView.getSurfaceRect());
        camera.cameraLayout.requestSurfaceLayout();
        if (CameraLog.isDebugEnabled()) {
            CameraLog.debug("MTCameraImpl", "updateSurfaceViewLayout is already run");
        }
    }
}
