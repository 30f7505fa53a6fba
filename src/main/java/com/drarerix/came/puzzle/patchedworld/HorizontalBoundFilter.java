package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.support.annotation.Nullable;

/**
 * Accepts content patches that touch a horizontally moving boundary on its left or right side.
 */
class HorizontalBoundFilter implements PatchFilter {
    final PatchView patchView;

    HorizontalBoundFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch other) {
        VisualPatch self = patchView.patch;
        if (self == null || other == null || other == self) {
            return false;
        }
        Rect a = self.getBounds(), b = other.getBounds();
        return !(other instanceof BoundaryPatch) && b.top < a.bottom && b.bottom > a.top
                && (Math.abs(b.right - a.left) <= 2 || Math.abs(b.left - a.right) <= 2);
    }
}
