/*
 * Runnable that completes an autofocus request without waiting for the hardware. When run, it logs
 * and passes the stored owner, focus mode and parameters to CameraImpl.handleAutoFocus with
 * success forced to true.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

class AutoFocusCallbackTask implements Runnable {

    final CameraImpl owner;
    final MTCamera.FocusMode focusMode;
    final Camera.Parameters parameters;

    AutoFocusCallbackTask(CameraImpl owner, MTCamera.FocusMode focusMode, Camera.Parameters parameters) {
        this.owner = owner;
        this.focusMode = focusMode;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        AccountSdkLog.logDebug("Execute custom autoFocus callback.");
        CameraImpl.handleAutoFocus(owner, focusMode, parameters, true);
    }
}
