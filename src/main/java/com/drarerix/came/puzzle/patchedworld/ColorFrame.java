package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

/**
 * 拼图的纯色边框
 */
public class ColorFrame {
    private static final float DEFAULT_WIDTH = 6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frameRect = new Rect();
    private boolean visible = true;

    public ColorFrame() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DEFAULT_WIDTH);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * @param immediately 为 false 时仅在可见性变化时生效; 这里的边框没有动画, 两者相同
     */
    public void setVisible(boolean visible, boolean immediately) {
        this.visible = visible;
    }

    /** 边框画在 bounds 内侧 */
    public void drawFrame(@NonNull Canvas canvas, @NonNull Rect bounds) {
        int inset = (int) Math.ceil(paint.getStrokeWidth() / 2f);
        frameRect.set(bounds);
        frameRect.inset(inset, inset);
        canvas.drawRect(frameRect, paint);
    }
}
