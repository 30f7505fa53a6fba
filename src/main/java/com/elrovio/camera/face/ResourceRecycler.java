/*
 * Null-tolerant release helpers: a NativeBitmap is recycled only if it is not already recycled,
 * and face data is cleared in place.
 */
package com.elrovio.camera.face;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class ResourceRecycler {

    public static void recycleBitmap(NativeBitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void clearFaceData(FaceData bdFaceData) {
        if (bdFaceData != null) {
            bdFaceData.clear();
        }
    }
}
