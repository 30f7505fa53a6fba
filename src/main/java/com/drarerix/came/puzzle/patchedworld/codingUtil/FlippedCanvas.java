package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A canvas that draws a picture mirrored; patches then draw themselves with their flipped matrix.
 */
public class FlippedCanvas extends Canvas {

    private final boolean flipped;

    public FlippedCanvas(Bitmap bitmap, boolean flipped) {
        super(bitmap);
        this.flipped = flipped;
    }

    public boolean isFlipped() {
        return flipped;
    }
}
