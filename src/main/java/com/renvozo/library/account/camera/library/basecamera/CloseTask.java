package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that the camera is closed. Runs on the main thread.
 */
class CloseTask implements Runnable {

    final AbsBaseCamera camera;

    CloseTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraClosed(camera);
        }
    }
}
