/*
 * Runnable that waits on the shared CameraImpl.cameraLock before opening a camera id on its owner.
 * If block does not succeed within timeoutMillis, it logs and dispatches OPEN_CAMERA_TIMEOUT
 * without opening. Otherwise it closes the lock, logs how long the wait took and calls
 * owner.openCamera.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

class OpenCameraTask implements Runnable {

    final CameraImpl owner;
    final long timeoutMillis;
    final String cameraId;

    OpenCameraTask(CameraImpl owner, long timeoutMillis, String cameraId) {
        this.owner = owner;
        this.timeoutMillis = timeoutMillis;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        if (!CameraImpl.cameraLock.block(timeoutMillis)) {
            AccountSdkLog.logError("Open camera timeout.");
            CameraImpl.dispatchError(owner, MTCamera.CameraError.OPEN_CAMERA_TIMEOUT);
            return;
        }
        CameraImpl.cameraLock.close();
        long end = System.currentTimeMillis();
        long delta = end - start;
        // Any wait of 1 ms or more is logged; a 120 ms wait, for example, gives a warning with
        // 120ms.
        if (delta > 0) {
            AccountSdkLog.logWarning("It takes " + (delta) + "ms to close previous camera.");
        }

        owner.openCamera(cameraId);
    }
}
