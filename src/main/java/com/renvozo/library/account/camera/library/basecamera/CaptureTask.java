package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the capture listeners that a capture starts. Runs on the main thread.
 */
class CaptureTask implements Runnable {

    final AbsBaseCamera camera;

    CaptureTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.CaptureListener listener : camera.captureListeners) {
            listener.onCaptureStart();
        }
    }
}
