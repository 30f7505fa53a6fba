/*
 * Marks focus as failed. focusSucceeded is cleared even with no callback, while onFocusFailed
 * receives focusRect only when a callback exists and the focus view is shown.
 */
package com.renvozo.library.camera.component.focusmanager;

import com.renvozo.library.camera.util.CameraLog;

class FocusFailTask implements Runnable {
    final FocusManager manager;

    FocusFailTask(FocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.focusSucceeded = false;
        if (manager.focusCallback != null && manager.showFocusView) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTCameraFocusManager", "Callback FocusView.onAutoFocusFailed()");
            }
            manager.focusCallback.onFocusFailed(manager.focusRect);
        }
    }
}
