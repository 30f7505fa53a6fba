package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the capture listeners that a capture is done. Runs on the main thread.
 */
class CaptureDoneNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    CaptureDoneNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.CaptureListener listener : camera.captureListeners) {
            listener.onCaptureDone();
        }
    }
}
