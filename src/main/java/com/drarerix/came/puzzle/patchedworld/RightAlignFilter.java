package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.support.annotation.Nullable;

/**
 * Accepts patches whose left edge lies near or right of the last position (mirrors TopPatchFilter on the x axis).
 */
class RightAlignFilter implements PatchFilter {
    final PatchView patchView;

    RightAlignFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch other) {
        VisualPatch self = patchView.patch;
        if (self == null || other == null || other == self) {
            return false;
        }
        Rect a = self.getBounds(), b = other.getBounds();
        return b.left + self.getWidth() / 2 + 2 >= patchView.lastPosition.x;
    }
}
