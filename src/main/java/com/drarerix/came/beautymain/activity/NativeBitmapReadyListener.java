/*
 * Completion callback used on ImageLoadTask's fresh-load path: when the controller finishes
 * loading, it hands the real bitmap to the render controller, and it skips that call if the bitmap
 * is null.
 */
package com.drarerix.came.beautymain.activity;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;

class NativeBitmapReadyListener implements BeautyImageManager.CompletionCallback {
    final ImageLoadTask owner;
    NativeBitmapReadyListener(ImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        NativeBitmap nativeBitmap = owner.activity.beautyController.getRealBitmap();
        if (nativeBitmap != null) {
            owner.activity.renderController.setBitmap(nativeBitmap);
        }
    }
}
