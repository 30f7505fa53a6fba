/*
 * Paints two opaque black bands, each an eighth of the image deep, directly onto a bitmap. In
 * portrait they sit on the left and right edges, otherwise on the top and bottom.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BorderDrawer {

    public static void drawBorders(Bitmap bitmap, boolean isPort) {
        if (bitmap == null) {
            return;
        }

        // The canvas draws into the bitmap itself, so the bitmap must be mutable and its pixels
        // are changed in place.
        Canvas canvas = new Canvas(bitmap);

        RectF left, right;
        if (isPort) {
            // For a 1000-pixel-wide image the bands cover x from 0 to 125 and from 875 to 1000.
            left = new RectF(0, 0, bitmap.getWidth() * 0.125f, bitmap.getHeight());
            right = new RectF(bitmap.getWidth() * 0.875f, 0,
                    bitmap.getWidth(), bitmap.getHeight());
        } else {
            left = new RectF(0, 0, bitmap.getWidth() * 1.0f,
                    bitmap.getHeight() * 0.125f);
            right = new RectF(0, bitmap.getHeight() * 0.875f,
                    bitmap.getWidth() * 1.0f, bitmap.getHeight() * 1.0f);
        }
        Paint p = new Paint();
        p.setColor(0xFF000000);
        canvas.drawRect(left, p);
        canvas.drawRect(right, p);
    }
}
