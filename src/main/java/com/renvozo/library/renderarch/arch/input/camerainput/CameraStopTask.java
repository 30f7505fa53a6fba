/*
 * Stops preview on the manager's current camera with no null check; posted from
 * onCameraOpenSuccess when startPending is set.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

class CameraStopTask implements Runnable {
    final CameraRenderManager renderManager;

    CameraStopTask(CameraRenderManager renderManager) {
        this.renderManager = renderManager;
    }

    @Override
    public void run() {
        renderManager.currentCamera.stopPreview();
    }
}
