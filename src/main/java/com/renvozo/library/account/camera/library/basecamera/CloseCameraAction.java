/*
 * State action gated by StateCamera.canCloseCamera. When executed, it logs, sets the shared
 * StateCamera to CLOSING and then forwards to the camera controller; the state is set before the
 * controller call.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class CloseCameraAction extends StateCamera.StateAction {

    final StateCamera stateCamera;

    CloseCameraAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public void execute() {
        AccountSdkLog.logDebug("Execute close camera action.");
        StateCamera.setState(stateCamera, StateCamera.State.CLOSING);
        stateCamera.cameraController.takePicture();
    }

    @Override
    public boolean canExecute() {
        return stateCamera.canCloseCamera();
    }

    @Override
    public String toString() {
        return "Close Camera";
    }
}
