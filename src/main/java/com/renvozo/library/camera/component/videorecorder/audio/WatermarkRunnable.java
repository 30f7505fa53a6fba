/*
 * Runs on the render engine's thread, posted by setWatermark. It stores the new watermark on the
 * owner and marks it pending, so the next watermarked frame rebuilds the drawer with it.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.render.data.Watermark;

class WatermarkRunnable implements Runnable {
    final TextureEncodeReceiver owner;
    final Watermark watermark;

    WatermarkRunnable(TextureEncodeReceiver owner, Watermark watermark) {
        this.owner = owner;
        this.watermark = watermark;
    }

    @Override
    public void run() {
        CameraLog.debug("EncodeTextureOutputReceiver", "setWaterMark: " + this.watermark);
        owner.watermarkPending = true;
        owner.watermark = this.watermark;
    }
}
