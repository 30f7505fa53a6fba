/*
 * Hides the camera's preview cover; the debug log comes after the call, so it is written only when
 * hidePreviewCover returns normally.
 */
package com.renvozo.library.camera;

import com.renvozo.library.camera.util.CameraLog;

class HidePreviewCoverTask implements Runnable {
    final MTCameraImpl camera;

    HidePreviewCoverTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.hidePreviewCover();
        CameraLog.debug("MTCameraImpl", "callbackOnHidePreviewCover is already run");
    }
}
