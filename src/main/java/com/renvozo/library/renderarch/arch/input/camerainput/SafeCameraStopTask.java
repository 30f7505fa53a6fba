/*
 * Posted from onStart; stops preview on the manager's current camera if one is set when the task
 * runs.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.camera.MTCamera;

class SafeCameraStopTask implements Runnable {

    final CameraRenderManager renderManager;

    SafeCameraStopTask(CameraRenderManager renderManager) {
        this.renderManager = renderManager;
    }

    @Override
    public void run() {
        // Read once so the check and the call use one camera.
        MTCamera camera = renderManager.currentCamera;
        if (null != camera) {
            camera.stopPreview();
        }
    }
}
