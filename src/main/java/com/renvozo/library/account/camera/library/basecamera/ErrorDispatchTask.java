package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Tells the state listeners of a camera error. Runs on the main thread.
 */
class ErrorDispatchTask implements Runnable {

    final AbsBaseCamera camera;
    final MTCamera.CameraError error;

    ErrorDispatchTask(AbsBaseCamera camera, MTCamera.CameraError error) {
        this.camera = camera;
        this.error = error;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraError(camera, error);
        }
    }
}
