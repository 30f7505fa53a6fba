package com.renvozo.library.account.camera.library;

/**
 * Hides the preview cover once the first frames are on screen.
 */
class DelayedPreviewAction implements Runnable {

    final MTCameraImpl camera;

    DelayedPreviewAction(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.onHidePreviewCover();
    }
}
