package com.drarerix.came.puzzle.patchedworld;

import android.support.annotation.Nullable;

/**
 * Accepts patches other than the view's current patch whose bottom edge lies near or above the last position.
 */
class BottomPatchFilter implements PatchFilter {

    /**
     * The filter reads the view's current patch and last position each time it is called, not once
     * at construction.
     */
    final PatchView patchView;

    BottomPatchFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch patch) {
        // The comparison is in pixels. Taking half the current patch's height plus 2 off the
        // candidate's bottom lets it overlap the last y slightly. For example, a bottom of 300
        // with a height of 100 gives 248, which is accepted when last y is at least 248.
        return patchView.patch != null && patch != null && patch != patchView.patch
                && patch.getBounds().bottom - patchView.patch.getHeight() / 2 - 2 <= patchView.lastPosition.y;
    }
}
