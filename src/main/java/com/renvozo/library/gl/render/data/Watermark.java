package com.renvozo.library.gl.render.data;

import android.graphics.Bitmap;

import com.renvozo.library.render.engine.Size;

/**
 * A watermark drawn over recorded frames: its bitmap, the size it is drawn at (pixels of the
 * output) and the corner it sits in (0 top left, 1 top right, 2 bottom left, 3 bottom right).
 */
public class Watermark {
    private Bitmap bitmap;
    private Size size;
    private int position;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "Watermark{size=" + size + ", position=" + position + "}";
    }
}
