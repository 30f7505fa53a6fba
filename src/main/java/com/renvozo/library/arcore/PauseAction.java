/*
 * Queued pause request that calls pauseSession only while the manager is RESUMED, PREVIEWING or
 * CAPTURING. Requests made in other states, such as OPENED or IDLE, are logged and dropped.
 */
package com.renvozo.library.arcore;

/**
 * Pause session
 */
class PauseAction extends ArCoreManager.State {
    final ArCoreManager manager;

    PauseAction(ArCoreManager stateCamera) {
        stateCamera.super();
        manager = stateCamera;
    }

    @Override
    public String getName() {
        return "pause";
    }

    @Override
    public boolean canExecute() {
        return manager.isInState(ArCoreManager.STATE_PREVIEWING, ArCoreManager.STATE_CAPTURING, ArCoreManager.STATE_RESUMED);
    }

    @Override
    public void execute() {
        manager.camera.pauseSession();
    }
}
