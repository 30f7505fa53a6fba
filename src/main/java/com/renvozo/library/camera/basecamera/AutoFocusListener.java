/*
 * Receives the platform Camera autofocus callback, drops any pending custom autofocus callback
 * held by the implementation, and then forwards the real success flag with the stored camera id.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final BaseCameraImpl cameraImpl;
    final String cameraId;

    AutoFocusListener(BaseCameraImpl cameraImpl, String cameraId) {
        this.cameraImpl = cameraImpl;
        this.cameraId = cameraId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The pending callback is removed and its reference cleared before the result is
        // forwarded, so later checks see none pending.
        if (cameraImpl.pendingAutoFocusCallback != null) {
            cameraImpl.removeTask(cameraImpl.pendingAutoFocusCallback);
            cameraImpl.pendingAutoFocusCallback = null;
        }
        cameraImpl.onAutoFocusResult(cameraId, success);
    }
}
