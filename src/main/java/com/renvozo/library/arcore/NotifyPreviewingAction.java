/*
 * Queued action that moves the manager from RESUMED to PREVIEWING without touching the session. In
 * any other state, including PREVIEWING itself, it is logged and dropped.
 */
package com.renvozo.library.arcore;

/**
 * 预览中
 */
class NotifyPreviewingAction extends ArCoreManager.State {
    final ArCoreManager manager;

    NotifyPreviewingAction(ArCoreManager stateCamera) {
        stateCamera.super();
        manager = stateCamera;
    }

    @Override
    public String getName() {
        return "notifyPreviewing";
    }

    @Override
    public boolean canExecute() {
        return ArCoreManager.STATE_RESUMED.equals(manager.state.get());
    }

    @Override
    public void execute() {
        manager.setState(ArCoreManager.STATE_PREVIEWING);
    }
}
