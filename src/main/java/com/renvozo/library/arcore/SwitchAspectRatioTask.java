/*
 * Applies an aspect-ratio change. It first updates the cover view when a restart is needed. If a
 * frame is ready it re-prepares the camera; otherwise it clears cameraReady and posts a layout
 * refresh to the camera handler.
 */
package com.renvozo.library.arcore;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 切换屏幕比例任务
 */
class SwitchAspectRatioTask implements Runnable {
    final ArCoreCameraImpl camera;
    final boolean needsRestart;
    final boolean isFrameReady;

    SwitchAspectRatioTask(ArCoreCameraImpl camera, boolean needsRestart, boolean isFrameReady) {
        this.camera = camera;
        this.needsRestart = needsRestart;
        this.isFrameReady = isFrameReady;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.d("MTARCoreCameraImpl", "onAspectRatioChanged post run");
        }
        if (needsRestart) {
            camera.updateCoverView();
        }
        // On this branch cameraReady is left unchanged and no layout runnable is posted.
        if (isFrameReady) {
            camera.prepare();
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.d("MTARCoreCameraImpl",
                        "onAspectRatioChanged post firstFrameAvailable : " + camera.cameraReady.get());
            }
            // Cleared before posting, so the camera counts as not ready until StartCameraTask sets
            // the flag again.
            camera.cameraReady.set(false);
            // 布局动画开启时先更新预览布局再刷新，否则直接刷新
            if (camera.cameraLayout != null && camera.cameraLayout.isAnimEnabled()) {
                camera.handler.post(new DelayedUpdateRunnable(this));
            } else {
                camera.handler.post(new PauseCameraRunnable(this));
            }
        }
    }
}
