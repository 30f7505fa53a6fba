/*
 * Draws a single icon pinned to one corner of an image patch's picture, instead of the picture
 * itself. draw applies the patch's matrix, or its flipped matrix on a flipped FlippedCanvas, asks
 * computeBounds for the icon rectangle and draws the icon there. computeBounds starts from the
 * image rectangle the parent ImagePatchDrawable computes and falls back to the whole canvas. It
 * then picks the chosen corner and centres the icon on it, sized against the patch scale. The
 * inherited drawPatch and the Drawable alpha and colour filter hooks have empty bodies here.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drarerix.came.puzzle.patchedworld.codingUtil.FlippedCanvas;
import com.drarerix.came.puzzle.patchedworld.codingUtil.MatrixUtil;

public class ImagePatchBorderDrawable extends ImagePatchDrawable {
    private static final String TAG3 = "l";
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    /**
     * One of the POSITION_* values; computeBounds treats any other value as bottom-right.
     */
    private int corner = POSITION_BOTTOM_RIGHT;
    private Drawable icon;
    /**
     * Reused by every computeBounds call, so the Rect it returns is overwritten by the next call.
     */
    private Rect iconBounds = new Rect();

    public ImagePatchBorderDrawable(@NonNull ImagePatch parent, @NonNull Drawable icon, @IntRange(from = 1, to = 4) int
            corner) {
        super(parent);
        this.icon = icon;
        this.corner = corner;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        Matrix matrix;
        if (canvas instanceof FlippedCanvas) {
            if (((FlippedCanvas) canvas).isFlipped()) {
                matrix = patch.getFlippedMatrix();
            } else {
                matrix = patch.getMatrix();
            }
        } else {
            matrix = patch.getMatrix();
        }
        // save/restore brackets setMatrix so the patch matrix does not carry over into later
        // drawing on the same canvas; with a null matrix nothing is drawn.
        canvas.save();
        if (matrix != null) {
            canvas.setMatrix(matrix);
            icon.setBounds(computeBounds(canvas.getWidth(), canvas.getHeight()));
            icon.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public Rect computeBounds(int width, int height) {
        Rect b = super.computeBounds(width, height);
        // The parent returns null when the bitmap is missing or recycled, or when the scale type
        // has no fitting rule; the icon then sits on a corner of the full canvas.
        if (b == null) {
            b = new Rect(0, 0, width, height);
        }
        Point p = new Point();
        switch (corner) {
            case POSITION_TOP_LEFT:
                p.set(b.left, b.top);
                break;
            case POSITION_TOP_RIGHT:
                p.set(b.right, b.top);
                break;
            case POSITION_BOTTOM_LEFT:
                p.set(b.left, b.bottom);
                break;
            case POSITION_BOTTOM_RIGHT:
            default:
                p.set(b.right, b.bottom);
                break;
        }
        // Keep the icon at its intrinsic on-screen size regardless of the patch scale.
        float scale = 1.0f / MatrixUtil.getScale(patch.getMatrix());

        // These are half-extents around the corner point. A 48x48 icon with a patch scale of 2
        // gives scale 0.5 and w = h = 12, a 24x24 box in patch space that the matrix enlarges back
        // to 48x48. The int cast truncates, so odd results lose a pixel.
        int w = (int) (icon.getIntrinsicWidth() * scale / 2.0f);
        int h = (int) (icon.getIntrinsicHeight() * scale / 2.0f);

        iconBounds.set(p.x - w, p.y - h, p.x + w, p.y + h);

        return iconBounds;
    }

    @Override
    public void drawPatch(@NonNull Canvas canvas, Rect bounds, float rotation) {


    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
