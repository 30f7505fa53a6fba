/*
 * Replaces a CompositeTuneGroup's mask texture on the draw thread: the old texture is released and
 * a new one is made from the bitmap, which is recycled if the flag asks for it.
 */
package com.drarerix.came.beautymain.tune;

import android.graphics.Bitmap;

import com.drarerix.came.beautymain.utils.TextureUtils;

class MaskBitmapTask implements Runnable {

    final CompositeTuneGroup owner;
    final Bitmap bitmap;
    final boolean recycleFlag;

    MaskBitmapTask(CompositeTuneGroup tuneGroup, Bitmap bm, boolean recycle) {
        owner = tuneGroup;
        bitmap = bm;
        recycleFlag = recycle;
    }

    @Override
    public void run() {
        // The result of the release call is stored before the new texture is created; the next
        // line then overwrites it.
        owner.maskTexture = TextureUtils.releaseTexture(owner.maskTexture);
        owner.maskTexture = TextureUtils.createTexture(bitmap, recycleFlag);
    }
}
