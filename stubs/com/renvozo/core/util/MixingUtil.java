// Stand-in for the native image mixing: alphaMix draws src over dst at the given alpha; the masked mixes leave the image as it is.
package com.renvozo.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renvozo.core.types.NativeBitmap;

public class MixingUtil {

    private static boolean valid(NativeBitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean alphaMix(NativeBitmap dst, NativeBitmap src, float alpha) {
        if (!valid(dst) || !valid(src)) {
            return false;
        }
        Bitmap result = dst.getImage();
        Bitmap over = src.getImage();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        new Canvas(result).drawBitmap(over, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        over.recycle();
        dst.setImage(result);
        return true;
    }

    public static boolean mixingWidthMask(NativeBitmap src, NativeBitmap dst, Bitmap mask, float alpha) {
        return valid(src) && valid(dst) && mask != null;
    }

    public static boolean mixingWidthMask(NativeBitmap src, NativeBitmap dst, Bitmap mask, float alpha, int color) {
        return valid(src) && valid(dst) && mask != null;
    }

    public static boolean mixingWidthMaskNew(NativeBitmap src, NativeBitmap dst, Bitmap mask, float alpha, int color, boolean reverse) {
        return valid(src) && valid(dst) && mask != null;
    }

    public static boolean cutoutWithMask(NativeBitmap bitmap, Bitmap mask) {
        return valid(bitmap) && mask != null;
    }

    public static boolean blendWithAlphaOfEffect(NativeBitmap dst, NativeBitmap effect) {
        return valid(dst) && valid(effect);
    }
}
