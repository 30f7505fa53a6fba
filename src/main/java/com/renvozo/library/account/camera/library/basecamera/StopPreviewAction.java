/*
 * State action gated by StateCamera.canStopPreview that logs and then forwards to the camera
 * controller.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class StopPreviewAction extends StateCamera.StateAction {
    final StateCamera stateCamera;

    StopPreviewAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public void execute() {
        AccountSdkLog.logDebug("Execute stop preview action.");
        // STOPPING_PREVIEW is set only while previewing; otherwise the state stays as it was, but
        // the controller is still called.
        if (stateCamera.isPreviewing()) {
            StateCamera.setState(stateCamera, StateCamera.State.STOPPING_PREVIEW);
        }

        stateCamera.cameraController.startPreview();
    }

    @Override
    public boolean canExecute() {
        return stateCamera.canStopPreview();
    }

    @Override
    public String toString() {
        return "Stop Preview";
    }
}
