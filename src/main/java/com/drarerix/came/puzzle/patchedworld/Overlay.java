/*
 * An abstract Drawable tied to one patch: subclasses supply draw, and the shared paint carries
 * whatever alpha and color filter are set on the drawable. drawPatch places that drawing for
 * composed output by clipping to a target rectangle, moving the origin to its corner and rotating
 * about its centre before calling draw.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 绑定在一个拼图上的绘制图层
 */
public abstract class Overlay<T extends VisualPatch> extends Drawable {

    @NonNull
    protected final T patch;
    protected final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    protected final Rect bounds = new Rect();
    protected final Rect fitRect = new Rect();
    protected final Rect scaledRect = new Rect();
    protected final Rect unscaledRect = new Rect();
    protected final Rect destRect = new Rect();

    public Overlay(@NonNull T patch) {
        this.patch = patch;
    }

    /** 内容在 width x height 区域中的位置, 无内容时为 null */
    public Rect computeBounds(int width, int height) {
        // The default content fills the whole area; the returned Rect is the reused bounds field,
        // so its values change on the next call or the next drawPatch.
        bounds.set(0, 0, width, height);
        return bounds;
    }

    public Rect getContentRect(int width, int height) {
        return computeBounds(width, height);
    }

    /** 在 bounds 内按 rotation 绘制拼图 (合成输出时用) */
    public void drawPatch(@NonNull Canvas canvas, Rect bounds, float rotation) {
        this.bounds.set(bounds);
        // save and restore undo the clip, translate and rotate, so the caller's canvas state is
        // unchanged afterwards.
        canvas.save();
        canvas.clipRect(bounds);
        canvas.translate(bounds.left, bounds.top);
        // The pivot is in local coordinates after the translate: for a 200 x 100 target the
        // rotation turns about (100, 50), the centre of the target.
        canvas.rotate(rotation, bounds.width() / 2f, bounds.height() / 2f);
        draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
