/*
 * Wraps one call to owner.applyBitmap with a fixed bitmap so the call can be queued as a Runnable
 * and made later by whichever thread runs it.
 */
package com.drarerix.came.beautymain.tune;

import com.renvozo.core.types.NativeBitmap;

class BitmapApplyTask implements Runnable {
    final BeautyTuneGroup owner;
    final NativeBitmap bitmap;

    BitmapApplyTask(BeautyTuneGroup systemHairGroup, NativeBitmap nativeBitmap) {
        owner = systemHairGroup;
        bitmap = nativeBitmap;
    }

    @Override
    public void run() {
        owner.applyBitmap(bitmap);
    }
}
