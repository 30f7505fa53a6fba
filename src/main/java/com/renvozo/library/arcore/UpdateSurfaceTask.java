/*
 * Pushes the camera info's current preview size into the preview controller and then refreshes the
 * camera layout. It does nothing when either the camera info or the layout is null.
 */
package com.renvozo.library.arcore;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 实现更新surface尺寸任务
 */
class UpdateSurfaceTask implements Runnable {
    final ArCoreCameraImpl camera;

    UpdateSurfaceTask(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (this.camera.cameraInfo != null && this.camera.cameraLayout != null) {
            if (CameraLog.isEnabled()) {
                CameraLog.d("MTARCoreCameraImpl", "Update surface rect.");
            }
            // The size is set before refreshLayout, so the refresh runs after the controller
            // already holds the new preview size.
            this.camera.cameraController.setPreviewSize(this.camera.cameraInfo.getPreviewSize());
            this.camera.cameraLayout.refreshLayout();
            if (CameraLog.isEnabled()) {
                CameraLog.d("MTCameraImpl", "updateSurfaceViewLayout is already run");
            }
        }
    }
}
