/*
 * One processing pass, queued by EyeProcessor. Native work runs only when enlarge or dark changed:
 * a copy of the source is zoomed and cleared of dark circles, then uploaded as zoomTexture; the
 * same bitmap is then eye-brightened at full strength and uploaded as brightTexture. A change of
 * brightness alone skips this, because brightStage applies that strength while drawing.
 * Framebuffer 1 then receives brightTexture and framebuffer 0 the brightStage blend, and the
 * listener is notified.
 */
package com.drarerix.came.beautymain.fragment.eye;

import android.graphics.Bitmap;

import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.processor.EyeZoomProcessor;
import com.renvozo.core.processor.RemoveBlackEyeProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.utils.TextureUtils;

class EyeProcessTask implements Runnable {

    final EyeProcessor processor;

    EyeProcessTask(EyeProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        // Works on a copy so the source stays untouched for later passes.
        NativeBitmap nativeBitmap = processor.sourceBitmap.copy();
        // This call also records the new values, so it must run exactly once per pass.
        if (processor.hasParamsChanged()) {
            EyeZoomProcessor.autoZoomEye(nativeBitmap,
                    processor.getEyePoints(), processor.params.getEnlarge());

            RemoveBlackEyeProcessor.autoRemoveBlackEye(nativeBitmap,
                    processor.faceData, processor.getEyePoints(), processor.params.getDark());

            Bitmap bmp = nativeBitmap.getImage();
            // The previous texture is freed before its replacement is loaded.
            processor.zoomTexture = TextureUtils.deleteTexture(processor.zoomTexture);
            processor.zoomTexture = TextureUtils.loadTexture(bmp, false);

            // Brightening runs on the already zoomed and cleared bitmap at fixed strength 1.0; the
            // slider value is applied later through brightStage.
            EyeBrightProcessor.autoBrightEyeOstu(bmp,
                    processor.faceData, processor.getEyePoints(), 1.0F);
            processor.brightTexture = TextureUtils.deleteTexture(processor.brightTexture);
            processor.brightTexture = TextureUtils.loadTexture(bmp, true);
        }

        // Framebuffer 1 is filled before the framebuffer 0 blend that uses textures[1].
        processor.bindFrameBuffer(1);
        processor.renderer.drawTexture(
                processor.brightTexture,
                processor.width,
                processor.height, true);
        processor.bindFrameBuffer(0);
        processor.brightStage.draw(
                processor.zoomTexture, processor.textures[1], processor.width, processor.height);

        // Null until EyeInitTask sets the completion listener.
        if (processor.listener != null) {
            processor.listener.onDone();
        }
    }
}
