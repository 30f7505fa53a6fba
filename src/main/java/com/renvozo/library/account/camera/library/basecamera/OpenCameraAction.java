/*
 * State action that opens the camera with the given id. It is allowed only when
 * StateCamera.canOpenCamera holds, and it sets the state to OPENING before calling the
 * controller's openCamera, so the state already reads OPENING when the open is requested.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class OpenCameraAction extends StateCamera.StateAction {
    final StateCamera stateCamera;
    final String cameraId;

    OpenCameraAction(StateCamera stateCamera, String cameraId) {
        this.stateCamera = stateCamera;
        this.cameraId = cameraId;
    }

    @Override
    public void execute() {
        AccountSdkLog.logDebug("Execute open camera action.");
        StateCamera.setState(stateCamera, StateCamera.State.OPENING);
        stateCamera.cameraController.openCamera(cameraId);
    }

    @Override
    public boolean canExecute() {
        return stateCamera.canOpenCamera();
    }

    @Override
    public String toString() {
        return "Open Camera";
    }
}
