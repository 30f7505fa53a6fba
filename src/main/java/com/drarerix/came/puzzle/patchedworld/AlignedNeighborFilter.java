package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.support.annotation.Nullable;

/**
 * Accepts content patches (not boundaries) that share the boundary's span on the axis it does not move along.
 */
class AlignedNeighborFilter implements PatchFilter {
    final PatchView patchView;

    AlignedNeighborFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch other) {
        VisualPatch self = patchView.patch;
        if (self == null || other == null || other == self) {
            return false;
        }
        Rect a = self.getBounds(), b = other.getBounds();
        if (other instanceof BoundaryPatch) {
            return false;
        }
        if (self instanceof BoundaryPatch && ((BoundaryPatch) self).isHorizontal()) {
            return b.top < a.bottom && b.bottom > a.top;
        }
        return b.left < a.right && b.right > a.left;
    }
}
