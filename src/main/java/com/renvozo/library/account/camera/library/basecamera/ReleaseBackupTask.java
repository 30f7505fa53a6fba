package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the capture listeners that a capture is done. Runs on the main thread.
 */
class ReleaseBackupTask implements Runnable {

    final AbsBaseCamera camera;

    ReleaseBackupTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.CaptureListener listener : camera.captureListeners) {
            listener.onCaptureDone();
        }
    }
}
