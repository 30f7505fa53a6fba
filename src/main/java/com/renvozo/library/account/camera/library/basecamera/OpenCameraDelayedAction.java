/*
 * Delayed variant of the open action: it sets the state to OPENING and asks the controller to open
 * the camera id after delayMillis. Unlike the plain open action, canExecute always returns true,
 * so no state check gates it.
 */
package com.renvozo.library.account.camera.library.basecamera;

class OpenCameraDelayedAction extends StateCamera.StateAction {

    final StateCamera stateCamera;
    final String cameraId;
    final long delayMillis;

    OpenCameraDelayedAction(StateCamera stateCamera, String cameraId, long delayMillis) {
        this.stateCamera = stateCamera;
        this.cameraId = cameraId;
        this.delayMillis = delayMillis;
    }

    @Override
    public void execute() {
        StateCamera.setState(stateCamera, StateCamera.State.OPENING);
        stateCamera.cameraController.openCameraDelayed(cameraId, delayMillis);
    }

    @Override
    public boolean canExecute() {
        return true;
    }

    @Override
    public String toString() {
        return "Open Camera";
    }
}
