package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the capture listeners that a capture has failed. Runs on the main thread.
 */
class CaptureFailedNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    CaptureFailedNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.CaptureListener listener : camera.captureListeners) {
            listener.onCaptureKill();
        }
    }
}
