/*
 * Owns an ARGB_8888 mask bitmap and a canvas that draws into it, both sized by resize(). The erase
 * and fill methods all draw through that canvas with one shared paint, switching its xfermode each
 * time, so they do nothing until a resize has succeeded. clearPath erases brush strokes, clear
 * wipes the whole mask, and fillWithColor recolours whatever the mask covers while keeping its
 * alpha.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MaskBitmapHelper {
    @Nullable
    private Bitmap maskBitmap;
    @Nullable
    private Canvas maskCanvas;

    private int fillColor;
    private int width;
    private int height;
    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    @NonNull
    private Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    @Nullable
    private Bitmap fillBitmap;
    @NonNull
    private Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public MaskBitmapHelper() {
        this.width = 0;
        this.height = 0;
    }

    /**
     * Returns true only when a new bitmap was made. Non-positive sizes, or an unchanged size with
     * an existing bitmap, return false and keep the old mask and canvas.
     */
    public boolean resize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (maskBitmap != null) {
            if (width == this.width && height == this.height) {
                return false;
            }
        }
        // The old canvas is dropped and the old bitmap recycled before the new one is created.
        maskCanvas = null;
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        this.width = width;
        this.height = height;
        maskBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.maskCanvas = new Canvas(this.maskBitmap);
        return true;
    }

    /**
     * An unchanged size falls through to clear(), so the caller gets an empty mask. With a
     * non-positive size and no canvas yet, the result is false.
     */
    public boolean resizeOrClear(int width, int height) {
        boolean resize = resize(width, height);
        if (!resize) {
            return clear();
        }
        return resize;
    }

    @Nullable
    public Canvas getCanvas() {
        return maskCanvas;
    }

    /**
     * 得到与原图大小一致的mask，如果resize没有成功过就会返回null
     */
    @Nullable
    public Bitmap getBitmap() {
        return maskBitmap;
    }

    /**
     * Only the bitmap reference changes; the canvas, width and height stay as resize left them.
     */
    public void setBitmap(@NonNull Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    /**
     * 将整个mask置为透明
     */
    public boolean clear() {
        if (maskCanvas != null) {
            // CLEAR mode with drawPaint sets every pixel of the mask to transparent.
            paint.setXfermode(clearMode);
            paint.setAlpha(0);
            paint.setStyle(Paint.Style.FILL);
            maskCanvas.drawPaint(paint);
            return true;
        }
        return false;
    }

    public boolean clearPath(final Path path, final float radius) {
        if (maskCanvas != null && path != null && radius > 0) {
            // The path is stroked with width radius*2 in CLEAR mode, erasing a band of radius on
            // each side of it. A null path, a missing canvas or a radius of zero or less draws
            // nothing.
            paint.setXfermode(clearMode);
            paint.setAlpha(0);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 2);
            maskCanvas.drawPath(path, paint);
        }
        return false;
    }

    /**
     * 用颜色填充mask范围内部，填充时参照原图的alpha进行
     */
    public boolean fillWithColor(int color) {
        if (maskCanvas != null) {
            // The fill bitmap is rebuilt when the colour or the mask size changes; it is sized
            // from the current width and height.
            if (fillBitmap == null || this.fillColor != color
                    || fillBitmap.getWidth() != this.width || fillBitmap.getHeight() != this.height) {
                if (fillBitmap != null) {
                    fillBitmap.recycle();
                }
                this.fillColor = color;
                this.fillBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(fillBitmap);
                canvas.drawColor(this.fillColor);
            }
            // SRC_IN keeps the mask's alpha and takes the fill colour. A pixel with alpha 0 stays
            // empty, a fully opaque pixel becomes the colour, and a half-covered pixel gets the
            // colour at about half its alpha.
            paint.setXfermode(srcInMode);
            paint.setAlpha(0xFF);
            paint.setStyle(Paint.Style.FILL);
            maskCanvas.drawBitmap(fillBitmap, 0, 0, paint);
            paint.setXfermode(null);
            return true;
        }
        return false;
    }
}
