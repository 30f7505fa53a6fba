/*
 * Draws a patch's custom mask into its rectangle. PatchedWorldDrawable passes the four flags from
 * the patch's edgeFlags, in top, right, bottom, left order.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;

public interface PatchMaskRenderer {
    void drawMask(
            @NonNull Canvas canvas,
            @NonNull Rect bounds,
            boolean edgeFlagTop,
            boolean edgeFlagRight,
            boolean edgeFlagBottom,
            boolean edgeFlagLeft);
}
