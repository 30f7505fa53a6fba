/*
 * Marks focus as succeeded. focusSucceeded becomes true even with no callback, while
 * onFocusSucceeded receives focusRect only when a callback exists and the focus view is shown.
 */
package com.renvozo.library.camera.component.focusmanager;

import com.renvozo.library.camera.util.CameraLog;

class FocusSuccessTask implements Runnable {
    final FocusManager manager;

    FocusSuccessTask(FocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.focusSucceeded = true;
        if (manager.focusCallback != null && manager.showFocusView) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTCameraFocusManager", "Callback FocusView.onAutoFocusSuccess()");
            }
            manager.focusCallback.onFocusSucceeded(manager.focusRect);
        }
    }
}
