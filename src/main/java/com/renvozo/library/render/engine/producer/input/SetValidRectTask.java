/*
 * Carries a valid rect to the engine's preview manager when run, logging it first if logging is
 * enabled.
 */
package com.renvozo.library.render.engine.producer.input;

import android.graphics.RectF;

import com.renvozo.library.camera.util.CameraLog;

class SetValidRectTask implements Runnable {
    final ImageInputEngine engine;
    final RectF validRect;

    SetValidRectTask(ImageInputEngine engine, RectF validRect) {
        this.engine = engine;
        // Only the reference is kept; the coordinates are copied when the task runs, so edits to
        // the caller's rect before then are picked up.
        this.validRect = validRect;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("ImageInputEngine", "handle setValidRect:" + this.validRect);
        }
        this.engine.params.previewInfo.setValidRect(this.validRect);
    }
}
