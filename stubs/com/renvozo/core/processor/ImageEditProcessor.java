// Stand-in for the native crop and rotate: done with android.graphics on the NativeBitmap's pixels.
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NativeBitmap;

public class ImageEditProcessor extends NativeBaseClass {

    /** Cuts the part of the image given by rect in ratios of its width and height (0..1). */
    public static boolean cut(NativeBitmap bitmap, RectF rect) {
        if (bitmap == null || bitmap.isRecycled() || rect == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return cut(bitmap, new Rect(Math.round(rect.left * width), Math.round(rect.top * height),
                Math.round(rect.right * width), Math.round(rect.bottom * height)));
    }

    /** Cuts the part of the image given by rect in pixels. */
    public static boolean cut(NativeBitmap bitmap, Rect rect) {
        if (bitmap == null || bitmap.isRecycled() || rect == null) {
            return false;
        }
        Rect bounds = new Rect(rect);
        if (!bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || bounds.isEmpty()) {
            return false;
        }
        Bitmap image = bitmap.getImage();
        Bitmap cut = Bitmap.createBitmap(image, bounds.left, bounds.top, bounds.width(), bounds.height());
        bitmap.setImage(cut.copy(Bitmap.Config.ARGB_8888, true));
        image.recycle();
        return true;
    }

    /** Turns the image upright from an EXIF orientation (1..8). */
    public static boolean rotate(NativeBitmap bitmap, int exifOrientation) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case 2: matrix.setScale(-1, 1); break;
            case 3: matrix.setRotate(180); break;
            case 4: matrix.setScale(1, -1); break;
            case 5: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case 6: matrix.setRotate(90); break;
            case 7: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case 8: matrix.setRotate(-90); break;
            default: return true;
        }
        Bitmap image = bitmap.getImage();
        bitmap.setImage(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true)
                .copy(Bitmap.Config.ARGB_8888, true));
        image.recycle();
        return true;
    }

    /**
     * Transforms the image around its centre. With nine values, values is a 3x3 matrix that puts
     * the image's centre at the result's centre (a quarter turn swaps the sides); otherwise the
     * image is turned by angle degrees and keeps its size.
     */
    public static boolean rotateCenterCut(NativeBitmap bitmap, float[] values, float angle) {
        if (bitmap == null || bitmap.isRecycled() || values == null) {
            return false;
        }
        Bitmap image = bitmap.getImage();
        Matrix matrix = new Matrix();
        float[] centre = {image.getWidth() / 2f, image.getHeight() / 2f};
        if (values.length == 9) {
            matrix.setValues(values);
            matrix.mapPoints(centre);
        } else {
            matrix.setRotate(angle, centre[0], centre[1]);
        }
        Bitmap result = Bitmap.createBitmap(Math.round(centre[0] * 2), Math.round(centre[1] * 2), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        image.recycle();
        bitmap.setImage(result);
        return true;
    }
}
