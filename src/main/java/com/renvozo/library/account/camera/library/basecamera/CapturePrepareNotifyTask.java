package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the capture listeners that a capture is being prepared. Runs on the main thread.
 */
class CapturePrepareNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    CapturePrepareNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.CaptureListener listener : camera.captureListeners) {
            listener.onCapturePrepare();
        }
    }
}
