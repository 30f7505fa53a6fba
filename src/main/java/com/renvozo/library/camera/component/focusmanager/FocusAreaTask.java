/*
 * Applies metering to a face rect. It acts only when faceFocusMode is METERING_ONLY or
 * FOCUS_AND_METERING, meters at the face's center with priority 3, then records the face bounds
 * and request time on the manager.
 */
package com.renvozo.library.camera.component.focusmanager;

import android.graphics.RectF;

class FocusAreaTask implements Runnable {
    final FocusManager manager;
    final RectF focusArea;
    final long timestamp;

    FocusAreaTask(FocusManager manager, RectF focusArea, long timestamp) {
        this.manager = manager;
        this.focusArea = focusArea;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        boolean allowFocus = "METERING_ONLY".equals(manager.faceFocusMode) || "FOCUS_AND_METERING".equals(manager.faceFocusMode);
        if (!allowFocus) {
            return;
        }
        // The casts truncate: face (10.7, 20.2, 110.9, 80.6) centers at (60.8, 50.4), which is
        // sent as (60, 50).
        int focusX = (int) focusArea.centerX();
        int focusY = (int) focusArea.centerY();
        // Face metering runs with priority 3
        manager.startAutoMetering(3, focusX, focusY, manager.previewWidth, manager.previewHeight);
        // The face bounds and time are stored even when startAutoMetering refuses the request,
        // because its result is ignored.
        manager.faceRect.set((int) focusArea.left, (int) focusArea.top, (int) focusArea.right, (int) focusArea.bottom);
        manager.lastFaceTimestamp = timestamp;
    }
}
