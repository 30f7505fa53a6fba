package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Hands an error to the error listeners. Runs on the main thread.
 */
class ErrorNotifyTask implements Runnable {

    final AbsBaseCamera camera;
    final MTCamera.CameraError error;

    ErrorNotifyTask(AbsBaseCamera camera, MTCamera.CameraError error) {
        this.camera = camera;
        this.error = error;
    }

    @Override
    public void run() {
        for (CameraController.ErrorListener listener : camera.errorListeners) {
            listener.onError(error);
        }
    }
}
