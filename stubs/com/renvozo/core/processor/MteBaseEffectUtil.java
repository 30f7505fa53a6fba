// Stand-in for the native base effects: the skin mask covers the whole image, and the mask filters leave it as it is.
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class MteBaseEffectUtil extends NativeBaseClass {

    /** A white mask of the image's size, scaled down so that its longer side is at most maxSize. */
    public static NativeBitmap createSkinMaskBitmap(Bitmap bitmap, FaceData faceData, int maxSize) {
        if (bitmap == null || bitmap.isRecycled()) {
            return NativeBitmap.createBitmap();
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        NativeBitmap mask = NativeBitmap.createBitmap(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
        Bitmap image = mask.getImage();
        image.eraseColor(Color.WHITE);
        mask.setImage(image);
        return mask;
    }

    public static boolean minFilter(Bitmap mask, int radius) {
        return mask != null && !mask.isRecycled();
    }

    public static boolean CASDA(Bitmap mask, int threshold, int low, int high) {
        return mask != null && !mask.isRecycled();
    }
}
