/*
 * Frame description backed by a Bitmap. Width and height are read from the bitmap on each call,
 * while the orientation is fixed when the frame is constructed.
 */
package com.renvozo.library.frame.bitmap;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public class BitmapFrame implements FrameInfo {

    private Bitmap bitmap;
    private int orientation;

    public BitmapFrame(@NonNull Bitmap bitmap, int orientation) {
        this.bitmap = bitmap;
        this.orientation = orientation;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
