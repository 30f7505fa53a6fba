/*
 * State action gated by StateCamera.canStartPreview. When executed, it logs, moves the shared
 * state to STARTING_PREVIEW and then forwards to the camera controller, making the state change
 * before the controller call.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class StartPreviewAction extends StateCamera.StateAction {

    final StateCamera stateCamera;

    StartPreviewAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public void execute() {
        AccountSdkLog.logDebug("Execute start preview action.");
        StateCamera.setState(stateCamera, StateCamera.State.STARTING_PREVIEW);
        stateCamera.cameraController.stopPreview();
    }

    @Override
    public boolean canExecute() {
        return stateCamera.canStartPreview();
    }

    @Override
    public String toString() {
        return "Start Preview";
    }
}
