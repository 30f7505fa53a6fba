/*
 * Clears the stored face rect and sends a zero-size metering request at priority 2, which
 * startAutoMetering treats as the once-only null metering call.
 */
package com.renvozo.library.camera.component.focusmanager;

import com.renvozo.library.camera.util.CameraLog;

class FaceLostTask implements Runnable {
    final FocusManager manager;

    FaceLostTask(FocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.faceRect.setEmpty();
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraFocusManager", "Try to focus on face lost.");
        }
        manager.startAutoMetering(2, 0, 0, 0, 0);
    }
}
