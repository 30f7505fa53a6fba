package com.renvozo.library.arcore;

import com.renvozo.library.camera.util.LogUtils;

/**
 * 显示预览遮罩
 */
class ShowCoverTask implements Runnable {
    final ArCoreCameraImpl camera;

    ShowCoverTask(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        // Only shows the cover; cameraReady is left unchanged, unlike in StartCameraTask.
        this.camera.callbackOnShowPreviewCover();
        LogUtils.d("MTCameraImpl", "callbackOnShowPreviewCover is already run");
    }
}
