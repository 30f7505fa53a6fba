/*
 * Calls startPreview on the camera it holds, so the preview start can be posted to a handler.
 */
package com.renvozo.library.camera;

class StartPreviewTask implements Runnable {
    final MTCameraImpl camera;

    StartPreviewTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.startPreview();
    }
}
