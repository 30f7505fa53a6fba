/*
 * Reacts to an aspect-ratio change on an MTCameraImpl. It can first reset the camera. When layout
 * or cover must change it releases the camera interface; otherwise it clears the first-frame flag
 * and posts a preview refresh. The refresh goes through PrepareAndRefreshTask when the cover view
 * is visible and through RefreshTask when it is not.
 */
package com.renvozo.library.camera;

import com.renvozo.library.camera.util.CameraLog;

class AspectRatioChangedTask implements Runnable {
    final MTCameraImpl camera;
    final boolean restartPreview;
    final boolean updateLayout;
    final boolean updateCover;

    AspectRatioChangedTask(MTCameraImpl camera, boolean restartPreview, boolean updateLayout, boolean updateCover) {
        this.camera = camera;
        this.restartPreview = restartPreview;
        this.updateLayout = updateLayout;
        this.updateCover = updateCover;
    }

    @Override
    public void run() {
        if (CameraLog.isDebugEnabled()) {
            CameraLog.debug("MTCameraImpl", "onAspectRatioChanged post run");
        }

        // The reset runs before the open checks, so both branches below see the camera state as it
        // is after resetCamera.
        if (restartPreview) {
            camera.resetCamera();
        }
        if (camera.isCameraOpened() && (updateLayout || updateCover)) {
            // Layout or cover has to change: release the camera interface
            camera.cameraInterface.release();
        } else if (camera.isCameraOpened()) {
            if (CameraLog.isDebugEnabled()) {
                CameraLog.debug("MTCameraImpl", "onAspectRatioChanged post firstFrameAvailable : "
                        + camera.firstFrameAvailable.get());
            }
            // Cleared so that the next frame counts as a first frame again; FirstFrameTask sets it
            // back to true.
            camera.firstFrameAvailable.set(false);
            // With the cover visible, PrepareAndRefreshTask sends the opened notification before
            // it posts the refresh; without it, the refresh is posted directly.
            if (camera.cameraLayout != null && camera.cameraLayout.isCoverViewVisible()) {
                camera.handler.post(new PrepareAndRefreshTask(this));
            } else {
                camera.handler.post(new RefreshTask(this));
            }
        }
    }
}
