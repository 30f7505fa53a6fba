package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.support.annotation.Nullable;

/**
 * Accepts patches before the view's patch: on its left for a horizontally moving boundary, above it otherwise, overlapping on the other axis.
 */
class NeighborLeftFilter implements PatchFilter {
    final PatchView patchView;

    NeighborLeftFilter(PatchView patchView) {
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
            return b.right <= a.left && b.top < a.bottom && b.bottom > a.top;
        }
        return b.bottom <= a.top && b.left < a.right && b.right > a.left;
    }
}
