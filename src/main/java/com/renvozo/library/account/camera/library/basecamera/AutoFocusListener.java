/*
 * Camera autofocus callback that forwards the hardware's real success flag to
 * CameraImpl.handleAutoFocus, together with the stored owner, focus mode and parameters.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

class AutoFocusListener implements Camera.AutoFocusCallback {

    final CameraImpl owner;
    final MTCamera.FocusMode focusMode;
    final Camera.Parameters parameters;


    AutoFocusListener(CameraImpl owner, MTCamera.FocusMode focusMode, Camera.Parameters parameters) {
        this.owner = owner;
        this.focusMode = focusMode;
        this.parameters = parameters;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Cancels the owner's pending focus task through cancelTask and clears the field before
        // handling, so the field no longer points at a task once the real result has arrived.
        if (owner.pendingFocusTask != null) {
            owner.cancelTask(owner.pendingFocusTask);
            owner.pendingFocusTask = null;
        }
        CameraImpl.handleAutoFocus(owner, focusMode, parameters, success);
    }
}
