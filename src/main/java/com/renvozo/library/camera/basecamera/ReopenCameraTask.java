/*
 * Waits on the shared static closeCondition for up to timeoutMillis, then closes the condition
 * again and opens the requested camera through openCameraInternal. On timeout it reports
 * OPEN_CAMERA_TIMEOUT and opens nothing.
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 重新打开相机时所要执行的任务，首先要等待上一个相机关闭完毕
 */
class ReopenCameraTask implements Runnable {
    final BaseCameraImpl cameraImpl;
    final long timeoutMillis;
    final String cameraId;

    ReopenCameraTask(BaseCameraImpl cameraImpl, long timeoutMillis, String cameraId) {
        this.cameraImpl = cameraImpl;
        this.timeoutMillis = timeoutMillis;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        // 先等待关闭相机，避免立刻打开时上次关闭未完成的问题。
        long currentTimestamp = System.currentTimeMillis();
        // block returns false here when the wait runs out before the condition opens.
        if (!BaseCameraImpl.closeCondition.block(timeoutMillis)) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("BaseCameraImpl", "Open camera timeout.");
            }
            cameraImpl.notifyOpenCameraError("OPEN_CAMERA_TIMEOUT");
            return;
        }
        // Closing the condition again after a successful wait means a later reopen blocks until
        // the condition is opened anew.
        BaseCameraImpl.closeCondition.close();
        if (CameraLog.isEnabled()) {
            long costTimeMillis = System.currentTimeMillis() - currentTimestamp;
            // Only positive wait times are logged, so a 0 ms wait on an already open condition is
            // not logged.
            if (costTimeMillis > 0) {
                CameraLog.info("BaseCameraImpl", "It takes " + costTimeMillis + "ms to close previous camera.");
            }
        }

        cameraImpl.openCameraInternal(cameraId);
    }
}
