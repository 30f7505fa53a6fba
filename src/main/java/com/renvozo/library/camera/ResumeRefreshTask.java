/*
 * Calls refreshPreview on the camera it was built with, so the refresh can be posted to a handler.
 */
package com.renvozo.library.camera;

class ResumeRefreshTask implements Runnable {
    final MTCameraImpl camera;

    ResumeRefreshTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.refreshPreview();
    }
}
