// Stand-in for the native image library's bitmap: it keeps its pixels in an android.graphics.Bitmap.
package com.renvozo.core.types;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renvozo.core.NativeBaseClass;

public class NativeBitmap extends NativeBaseClass {

    private final long nativeInstance = newHandle();
    private Bitmap image;
    private boolean recycled;

    private NativeBitmap(Bitmap image) {
        this.image = image;
    }

    public static NativeBitmap createBitmap() {
        return new NativeBitmap(null);
    }

    public static NativeBitmap createBitmap(int width, int height) {
        return new NativeBitmap(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }

    /** Copies the pixels of bitmap; a null or recycled bitmap gives an empty NativeBitmap. */
    public static NativeBitmap createBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return createBitmap();
        }
        return new NativeBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Draws src into dst, scaled to dst's size; an empty dst takes src's size. */
    public static boolean drawBitmap(Bitmap src, NativeBitmap dst) {
        if (src == null || src.isRecycled() || dst == null) {
            return false;
        }
        if (dst.image == null || dst.image.isRecycled()) {
            dst.image = src.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            Canvas canvas = new Canvas(dst.image);
            canvas.drawBitmap(src, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        dst.recycled = false;
        return true;
    }

    public static boolean drawBitmap(NativeBitmap src, NativeBitmap dst) {
        Bitmap image = src == null ? null : src.getImage();
        boolean drawn = drawBitmap(image, dst);
        if (image != null) {
            image.recycle();
        }
        return drawn;
    }

    public long nativeInstance() {
        return nativeInstance;
    }

    public long getPixelsPointer() {
        return nativeInstance;
    }

    public int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    /** A fresh android Bitmap holding this image's pixels, or null when it holds none. */
    public Bitmap getImage() {
        return image == null || recycled ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The pixels as the native side's BGRX image; here the same ARGB_8888 copy as getImage(). */
    public Bitmap getBitmapBGRX() {
        return getImage();
    }

    /** Replaces the pixels, as the native effects do when they write their result back. */
    public void setImage(Bitmap bitmap) {
        if (image != null && image != bitmap) {
            image.recycle();
        }
        image = bitmap;
        recycled = bitmap == null;
    }

    /** Replaces the pixels with width x height RGBA pixels as GL reads them back (one int a pixel, R in the low byte). */
    public void setPixels(int[] rgba, int width, int height, int format) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int p = rgba[i];
            argb[i] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
        setImage(bitmap);
    }

    public NativeBitmap copy() {
        return createBitmap(image);
    }

    public NativeBitmap scale(int width, int height) {
        if (image == null || recycled || width <= 0 || height <= 0) {
            return createBitmap();
        }
        return new NativeBitmap(Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true));
    }

    public boolean isRecycled() {
        return recycled || image == null;
    }

    public void recycle() {
        recycled = true;
        if (image != null) {
            image.recycle();
            image = null;
        }
    }
}
