package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that the camera has been closed. Runs on the main thread.
 */
class CameraReleasedNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    CameraReleasedNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraReleased(camera);
        }
    }
}
