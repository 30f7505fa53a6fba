/*
 * Queued close request that asks the session manager to close the session, but only when the
 * manager's state is exactly OPENED when the action runs; otherwise it is logged and dropped.
 */
package com.renvozo.library.arcore;

/**
 * CloseAction，关闭ArCore相机
 */
class CloseAction extends ArCoreManager.State {
    final ArCoreManager manager;

    CloseAction(ArCoreManager stateCamera) {
        stateCamera.super();
        manager = stateCamera;
    }

    @Override
    public String getName() {
        return "close";
    }

    @Override
    public boolean canExecute() {
        return ArCoreManager.STATE_OPENED.equals(manager.state.get());
    }

    @Override
    public void execute() {
        manager.camera.closeSession();
    }
}
