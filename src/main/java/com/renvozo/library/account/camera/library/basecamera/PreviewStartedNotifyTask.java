package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that the preview has started. Runs on the main thread.
 */
class PreviewStartedNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    PreviewStartedNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraStopped(camera);
        }
    }
}
