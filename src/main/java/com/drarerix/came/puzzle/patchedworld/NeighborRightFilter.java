package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.support.annotation.Nullable;

/**
 * Accepts patches after the view's patch: on its right for a horizontally moving boundary, below it otherwise, overlapping on the other axis.
 */
class NeighborRightFilter implements PatchFilter {
    final PatchView patchView;

    NeighborRightFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch other) {
        VisualPatch self = patchView.patch;
        if (self == null || other == null || other == self) {
            return false;
        }
        Rect a = self.getBounds(), b = other.getBounds();
        if (self instanceof BoundaryPatch && ((BoundaryPatch) self).isHorizontal()) {
            return b.left >= a.right && b.top < a.bottom && b.bottom > a.top;
        }
        return b.top >= a.bottom && b.left < a.right && b.right > a.left;
    }
}
