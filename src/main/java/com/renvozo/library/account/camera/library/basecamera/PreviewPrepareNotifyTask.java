package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that the preview is about to start. Runs on the main thread.
 */
class PreviewPrepareNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    PreviewPrepareNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onPreviewReset(camera);
        }
    }
}
