/*
 * Blocks for up to timeout milliseconds on cameraClosedCondition, which CloseCameraTask opens.
 * Once the condition opens, it closes the condition again and opens the requested camera through
 * openCameraInternal. On timeout it reports OPEN_CAMERA_TIMEOUT and opens nothing.
 */
package com.renvozo.library.camera.basecamera.camera2;

import com.renvozo.library.camera.util.CameraLog;

class WaitPreviousCloseTask implements Runnable {
    final String cameraId;
    final BaseCameraImpl cameraImpl;
    final long timeout;

    WaitPreviousCloseTask(BaseCameraImpl impl, long timeout, String cameraId) {
        this.cameraImpl = impl;
        this.timeout = timeout;
        this.cameraId = cameraId;
    }


    @Override
    public void run() {
        final long checkTime = System.currentTimeMillis();
        // ConditionVariable.block returns false only when the timeout elapsed with the condition
        // still closed.
        final boolean closed = BaseCameraImpl.cameraClosedCondition.block(timeout);
        if (!closed) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "Open camera timeout.");
            }
            cameraImpl.notifyCameraError("OPEN_CAMERA_TIMEOUT");
            return;
        }
        // Closing the condition again makes the next wait block until the next camera close.
        BaseCameraImpl.cameraClosedCondition.close();
        long time = System.currentTimeMillis() - checkTime;
        // The measured wait is only logged, and only when it is positive.
        if (time > 0 && CameraLog.isEnabled()) {
            CameraLog.info("BaseCameraImpl2", "It takes " + time + "ms to close previous camera.");
        }
        cameraImpl.openCameraInternal(cameraId);
    }
}
