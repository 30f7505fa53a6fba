/*
 * Reports a focus cancellation when a callback exists and either the focus view is shown or
 * onFocusStarted was delivered. autoFocusStarted is cleared first, so that start alone cannot
 * trigger a second cancel.
 */
package com.renvozo.library.camera.component.focusmanager;

import com.renvozo.library.camera.util.CameraLog;

class FocusCancelTask implements Runnable {
    final FocusManager manager;

    FocusCancelTask(FocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.focusCallback != null && (manager.showFocusView || manager.autoFocusStarted)) {
            manager.autoFocusStarted = false;
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTCameraFocusManager", "Callback FocusView.onAutoFocusCanceled()");
            }
            manager.focusCallback.onFocusCanceled();
        }
    }
}
