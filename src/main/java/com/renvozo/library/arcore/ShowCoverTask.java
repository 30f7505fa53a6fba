/*
 * Runnable that invokes the camera's show-preview-cover callback and then writes a debug log line
 * once that callback has returned.
 */
package com.renvozo.library.arcore;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 显示预览遮罩
 */
class ShowCoverTask implements Runnable {
    final ArCoreCameraImpl camera;

    ShowCoverTask(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        this.camera.callbackOnShowPreviewCover();
        CameraLog.d("MTCameraImpl", "callbackOnShowPreviewCover is already run");
    }
}
