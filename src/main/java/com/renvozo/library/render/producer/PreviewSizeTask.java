/*
 * Runnable posted by FrameProducer.setPreviewSize that logs the size when logging is on and sets
 * the preview texture size, which notifyFrameCallbacks later reports as the texture size.
 */
package com.renvozo.library.render.producer;

import com.renvozo.library.camera.util.CameraLog;

class PreviewSizeTask implements Runnable {
    final FrameProducer producer;
    final int width;
    final int height;

    PreviewSizeTask(FrameProducer producer, int width, int height) {
        this.producer = producer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(producer.getLogTag(), "setPreviewTextureSize w,h:" + width + "," + height);
        }
        producer.renderState.cameraParams.setPreviewTextureSize(width, height);
    }
}
