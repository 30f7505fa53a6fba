package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.renvozo.library.util.Debug.Debug;

/**
 * Logs the size and state of a bitmap on its way through the movie pipeline.
 */
final class BitmapInspector {

    private static final String TAG = "BitmapInspector";

    private BitmapInspector() {
    }

    static void inspect(Bitmap bitmap) {
        if (bitmap == null) {
            Debug.b(TAG, "bitmap is null");
        } else if (bitmap.isRecycled()) {
            Debug.b(TAG, "bitmap is recycled");
        } else {
            Debug.b(TAG, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + bitmap.getConfig());
        }
    }
}
