package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that the preview has stopped. Runs on the main thread.
 */
class StopPreviewTask2 implements Runnable {

    final AbsBaseCamera camera;

    StopPreviewTask2(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraReady(camera);
        }
    }
}
