package com.renvozo.library.account.camera.library.basecamera;

/**
 * Runs on the camera thread after every queued camera task and ends that thread.
 */
class ReleaseTask implements Runnable {

    final AbsBaseCamera camera;

    ReleaseTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.stopCameraThread();
    }
}
