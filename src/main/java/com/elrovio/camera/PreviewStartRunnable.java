package com.elrovio.camera;

/**
 * Starts the camera preview again when posted, typically after layout changes.
 */
class PreviewStartRunnable implements Runnable {

    final ActivityCamera camera;

    PreviewStartRunnable(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.cameraPresenter.restorePreview();
    }
}
