/*
 * Builds a hair mask from a native bitmap, uploads it as a texture and stores the id in
 * owner.hairTexture. ArEffectRenderTask uses the mask once that id is nonzero.
 */
package com.drarerix.came.beautymain.tune;

import android.graphics.Bitmap;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.utils.TextureUtils;
import com.drarerix.came.materialmanager.MaterialManager;

class HairTextureLoadTask implements Runnable {
    final BeautyTuneGroup owner;
    final NativeBitmap bitmap;

    HairTextureLoadTask(BeautyTuneGroup systemHairGroup, NativeBitmap nativeBitmap) {
        owner = systemHairGroup;
        bitmap = nativeBitmap;
    }

    @Override
    public void run() {
        // A null or recycled bitmap leaves hairTexture unchanged.
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }

        Bitmap hairBitmap = MaterialManager.createHairMask(bitmap);
        owner.hairTexture = TextureUtils.createTexture(hairBitmap, true);
    }
}
