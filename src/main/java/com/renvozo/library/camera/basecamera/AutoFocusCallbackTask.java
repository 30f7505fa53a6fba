/*
 * Reports an autofocus as successful for the stored camera id by calling the implementation's
 * onAutoFocusResult with true, logging first when logging is enabled.
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 执行自定义的自动对焦回调，对焦结果视为成功
 */
class AutoFocusCallbackTask implements Runnable {
    final BaseCameraImpl cameraImpl;
    final String cameraId;

    AutoFocusCallbackTask(BaseCameraImpl cameraImpl, String cameraId) {
        this.cameraImpl = cameraImpl;
        this.cameraId = cameraId;
    }
    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl", "Execute custom autoFocus callback.");
        }
        cameraImpl.onAutoFocusResult(cameraId, true);
    }
}
