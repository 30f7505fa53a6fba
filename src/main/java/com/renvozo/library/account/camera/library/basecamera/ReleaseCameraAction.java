/*
 * State action that is always executable and calls the controller's release without changing the
 * StateCamera state itself.
 */
package com.renvozo.library.account.camera.library.basecamera;

class ReleaseCameraAction extends StateCamera.StateAction {
    final StateCamera stateCamera;

    ReleaseCameraAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public void execute() {
        stateCamera.cameraController.release();
    }

    @Override
    public boolean canExecute() {
        return true;
    }

    @Override
    public String toString() {
        return "Release Camera";
    }
}
