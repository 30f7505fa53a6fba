/*
 * Carries a preview width and height to the engine's preview manager when run, logging them first
 * if logging is enabled.
 */
package com.renvozo.library.render.engine.producer.input;

import com.renvozo.library.camera.util.CameraLog;

class SetPreviewSizeTask implements Runnable {
    final ImageInputEngine engine;
    final int width;
    final int height;

    SetPreviewSizeTask(ImageInputEngine engine, int width, int height) {
        this.engine = engine;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("ImageInputEngine", "setPreviewTextureSize w,h:" + this.width + "," + this.height);
        }
        // The values are written into the manager's existing Size object, which the next
        // updateCrop reads.
        this.engine.params.previewInfo.setPreviewTextureSize(this.width, this.height);
    }
}
