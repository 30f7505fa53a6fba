/*
 * Runnable that handles a lost face: it clears the owner's stored face and refocuses at the
 * display center when allowed.
 */
package com.renvozo.library.account.camera.library.focusmanager;

import com.renvozo.library.camera.util.CameraLog;

class FaceLostTask implements Runnable {

    final MTCameraFocusManager owner;

    FaceLostTask(MTCameraFocusManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.faceRect.setEmpty();
        CameraLog.d("MTCameraFocusManager", "Try to focus on face lost.");
        // While the device is moving, only the stored face is cleared.
        if (owner.faceFocusBusy) {
            return;
        }
        int x = owner.displayRect.centerX();
        int y = owner.displayRect.centerY();
        long now = System.currentTimeMillis();
        // This refocus is rate limited by faceLockDelay and sets neither a focus nor a metering
        // area, and it does not show the focus view.
        if (now - owner.lastFaceFocusTime > owner.faceLockDelay) {
            CameraLog.d("MTCameraFocusManager", "Try to focus on face lost.");
            owner.lastFaceFocusTime = now;
            // priority 2: face lost
            owner.autoFocus(2, x, y, owner.focusWidth, owner.focusHeight, false, false, false);
        }
    }
}
