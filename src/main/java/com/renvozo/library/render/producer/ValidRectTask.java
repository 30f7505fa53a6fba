/*
 * Runnable posted by FrameProducer.setValidRect that logs and stores the rect. It holds the
 * caller's RectF object, so changes made to it before the task runs are seen.
 */
package com.renvozo.library.render.producer;

import android.graphics.RectF;

import com.renvozo.library.camera.util.CameraLog;

class ValidRectTask implements Runnable {
    final FrameProducer producer;
    final RectF validRect;

    ValidRectTask(FrameProducer producer, RectF validRect) {
        this.producer = producer;
        this.validRect = validRect;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(producer.getLogTag(), "handle setValidRect:" + validRect);
        }
        producer.renderState.cameraParams.setValidRect(validRect);
    }
}
