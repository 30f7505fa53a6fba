package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.support.annotation.Nullable;

/**
 * Accepts patches whose right edge lies near or left of the last position (mirrors BottomPatchFilter on the x axis).
 */
class LeftAlignFilter implements PatchFilter {
    final PatchView patchView;

    LeftAlignFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch other) {
        VisualPatch self = patchView.patch;
        if (self == null || other == null || other == self) {
            return false;
        }
        Rect a = self.getBounds(), b = other.getBounds();
        return b.right - self.getWidth() / 2 - 2 <= patchView.lastPosition.x;
    }
}
