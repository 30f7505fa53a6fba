package com.renvozo.library.account.camera.library;

/**
 * Reports a preview frame on the main thread, where the first one marks the first frame available.
 */
class FrameReadyAction implements Runnable {

    final MTCameraImpl camera;

    FrameReadyAction(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.stopPreview();
    }
}
