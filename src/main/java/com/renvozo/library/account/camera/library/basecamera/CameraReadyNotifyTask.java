package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that the preview has stopped. Runs on the main thread.
 */
class CameraReadyNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    CameraReadyNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraReady(camera);
        }
    }
}
