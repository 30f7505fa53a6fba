package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.drarerix.came.comic.entity.WaterEntity;

/**
 * Draws a photo's watermark into the photo before it is saved.
 */
public final class WaterMarkUtils {

    /** The watermark's width as a part of the photo's short side. */
    private static final float WIDTH_RATIO = 0.25f;
    /** The gap to the photo's bottom right corner, as a part of the short side. */
    private static final float MARGIN_RATIO = 0.03f;

    private WaterMarkUtils() {
    }

    /**
     * A copy of the photo with the watermark in its bottom right corner; the photo itself when
     * there is no watermark to draw.
     */
    public static Bitmap createWaterMarkBitmap(Bitmap source, WaterEntity entity) {
        if (source == null || source.isRecycled()) {
            return source;
        }
        Bitmap mark = WaterMarkFactory.createBitmap(entity);
        if (mark == null) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int shortSide = Math.min(result.getWidth(), result.getHeight());
        float width = shortSide * WIDTH_RATIO;
        float height = width * mark.getHeight() / mark.getWidth();
        float margin = shortSide * MARGIN_RATIO;
        RectF target = new RectF(result.getWidth() - margin - width, result.getHeight() - margin - height,
                result.getWidth() - margin, result.getHeight() - margin);
        new Canvas(result).drawBitmap(mark, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        mark.recycle();
        return result;
    }
}
