/*
 * Hides the preview cover, then sets cameraReady to true, so the flag turns true only after the
 * hide callback returns.
 */
package com.renvozo.library.arcore;

/**
 * 隐藏预览遮罩并标记相机就绪
 */
class StartCameraTask implements Runnable {
    final ArCoreCameraImpl camera;

    StartCameraTask(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.callbackOnHidePreviewCover();
        camera.cameraReady.set(true);
    }
}
