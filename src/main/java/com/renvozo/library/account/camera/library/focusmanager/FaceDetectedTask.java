/*
 * Runnable that focuses the camera on one detected face. It passes the face's center and size to
 * the owner's autoFocus at face priority. It then stores the face rectangle and detection time on
 * the owner for later face checks.
 */
package com.renvozo.library.account.camera.library.focusmanager;

import android.graphics.Rect;

import com.renvozo.library.camera.util.CameraLog;

class FaceDetectedTask implements Runnable {

    final MTCameraFocusManager owner;

    final Rect faceRect;

    final long detectTime;

    FaceDetectedTask(MTCameraFocusManager owner, Rect faceRect, long detectTime) {
        this.owner = owner;
        this.faceRect = faceRect;
        this.detectTime = detectTime;
    }

    @Override
    public void run() {
        final Rect rect = faceRect;
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        boolean focusArea = owner.faceAction == MTCameraFocusManager.Action.FOCUS_ONLY
                || owner.faceAction == MTCameraFocusManager.Action.FOCUS_AND_METERING;
        boolean meteringArea = owner.faceAction == MTCameraFocusManager.Action.METERING_ONLY
                || owner.faceAction == MTCameraFocusManager.Action.FOCUS_AND_METERING;
        // priority 3: face detected
        if (owner.autoFocus(3, centerX, centerY, rect.width() / 2, rect.height() / 2,
                focusArea, meteringArea, owner.faceShowFocusView)) {
            CameraLog.d("MTCameraFocusManager", "Try to focus on face detected.");
        }
        // These are stored even when autoFocus refuses the request, so later detections compare
        // against this face and time.
        owner.faceRect.set(rect);
        owner.lastFaceFocusTime = detectTime;
    }
}
