package com.renvozo.library.camera.util;

import android.graphics.RectF;

/**
 * Rect helpers for normalized (0 to 1) rects.
 */
public final class RectUtil {

    private RectUtil() {
    }

    /**
     * Writes into dst the normalized rect src turned clockwise by degrees (0, 90, 180 or 270);
     * other values copy it unchanged.
     */
    public static void rotateRect(int degrees, RectF src, RectF dst) {
        switch ((degrees % 360 + 360) % 360) {
            case 90:
                dst.set(1 - src.bottom, src.left, 1 - src.top, src.right);
                break;
            case 180:
                dst.set(1 - src.right, 1 - src.bottom, 1 - src.left, 1 - src.top);
                break;
            case 270:
                dst.set(src.top, 1 - src.right, src.bottom, 1 - src.left);
                break;
            default:
                dst.set(src);
                break;
        }
    }
}
