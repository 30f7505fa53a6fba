/*
 * Runs owner.maskProcessor.detect on a bitmap and stores the result in owner.animalData, which
 * ArEffectRenderTask passes on when it is non-null. A null or recycled bitmap leaves animalData
 * unchanged.
 */
package com.drarerix.came.beautymain.tune;

import android.graphics.Bitmap;

class MaskTextureTask implements Runnable {

    final BeautyTuneGroup owner;
    final Bitmap bitmap;

    MaskTextureTask(BeautyTuneGroup systemHairGroup, Bitmap bmp) {
        owner = systemHairGroup;
        bitmap = bmp;
    }

    @Override
    public void run() {
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }

        owner.animalData = owner.maskProcessor.detect(bitmap);
    }
}
