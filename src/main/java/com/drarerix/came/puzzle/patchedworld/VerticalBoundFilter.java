/*
 * Decides whether another patch sits directly above or below the patch that a PatchView currently
 * holds, so that the two share a horizontal edge. It keeps no state of its own and reads the
 * view's patch on each call.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.support.annotation.Nullable;

/**
 * Accepts content patches that touch a vertically moving boundary above or below it.
 */
class VerticalBoundFilter implements PatchFilter {
    final PatchView patchView;

    VerticalBoundFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch other) {
        VisualPatch self = patchView.patch;
        if (self == null || other == null || other == self) {
            return false;
        }
        Rect a = self.getBounds(), b = other.getBounds();
        // The x ranges must overlap strictly. The facing edges may then be up to 2 units apart, or
        // overlap by up to 2. For example, a.top 100 with b.bottom 98 passes.
        return !(other instanceof BoundaryPatch) && b.left < a.right && b.right > a.left
                && (Math.abs(b.bottom - a.top) <= 2 || Math.abs(b.top - a.bottom) <= 2);
    }
}
