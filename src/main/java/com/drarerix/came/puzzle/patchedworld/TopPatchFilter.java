package com.drarerix.came.puzzle.patchedworld;

import android.support.annotation.Nullable;

/**
 * Accepts patches other than the view's current patch whose top edge lies near or below the last position.
 */
class TopPatchFilter implements PatchFilter {

    /**
     * This filter mirrors BottomPatchFilter for the top edge.
     */
    final PatchView patchView;

    TopPatchFilter(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean accepts(@Nullable VisualPatch patch) {
        // The candidate's top is shifted down by half the current height plus 2. For example, a
        // top of 200 with a height of 100 gives 252, which is accepted when last y is at most 252.
        return patchView.patch != null && patch != null && patch != patchView.patch
                && patch.getBounds().top + patchView.patch.getHeight() / 2 + 2 >= patchView.lastPosition.y;
    }
}
