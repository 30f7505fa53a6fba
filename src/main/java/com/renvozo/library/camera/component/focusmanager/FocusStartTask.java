/*
 * Delivers onFocusStarted with focusRect when a callback exists and the focus view is shown. Only
 * then does it set autoFocusStarted, which lets FocusCancelTask report a cancel even if
 * showFocusView later turns false.
 */
package com.renvozo.library.camera.component.focusmanager;

import com.renvozo.library.camera.util.CameraLog;

class FocusStartTask implements Runnable {
    final FocusManager manager;

    FocusStartTask(FocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.focusCallback != null && manager.showFocusView) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTCameraFocusManager", "Callback FocusView.onAutoFocusStart()");
            }
            manager.autoFocusStarted = true;
            manager.focusCallback.onFocusStarted(manager.focusRect);
        }
    }
}
