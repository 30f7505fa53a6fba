/*
 * Runs a background enhancement as a named task. The enhancer first processes the source bitmap,
 * then blends its effects with the photo data, body mask and face data, and the blended image goes
 * to the callback. The finally block clears the enhancer's processing flag and calls the callback
 * even when a step throws. In that case the callback hears null and the exception still
 * propagates.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Enhances a photo's background off the main thread and hands the blended result to the callback
 * (null when it could not be made).
 */
class BgEnhanceTask extends NamedTask {

    final BgEnhancer enhancer;
    final Bitmap source;
    final SelfiePhotoData photoData;
    final Bitmap bodyMask;
    final FaceData faceData;
    final BgEnhancer.EnhanceCallback callback;

    BgEnhanceTask(BgEnhancer enhancer, String name, Bitmap source, SelfiePhotoData photoData, Bitmap bodyMask,
                  FaceData faceData, BgEnhancer.EnhanceCallback callback) {
        super(name);
        this.enhancer = enhancer;
        this.source = source;
        this.photoData = photoData;
        this.bodyMask = bodyMask;
        this.faceData = faceData;
        this.callback = callback;
    }

    @Override
    public void execute() {
        Bitmap result = null;
        try {
            enhancer.enhance(source);
            NativeBitmap blended = enhancer.applyEffects(photoData, bodyMask, faceData);
            result = blended == null ? null : blended.getImage();
        } finally {
            // Because the flag is cleared first, the enhancer is already marked idle when the
            // callback runs.
            enhancer.processing = false;
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
