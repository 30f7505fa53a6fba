package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that a preview surface is set on the opened camera. Runs on the main thread.
 */
class OpenedNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    OpenedNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraIdle(camera);
        }
    }
}
