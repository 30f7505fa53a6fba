package com.drarerix.came.puzzle.patchedworld.controller;

import android.support.annotation.NonNull;
import android.view.View;

import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;

/**
 * A listener that tracks the selected patch index of the patched-world view and shows or hides the label
 *
 */
class WorldViewListener implements PatchedWorldView.OnWorldChangeListener {

    final PatchedWorldController controller;

    WorldViewListener(PatchedWorldController controller) {
        this.controller = controller;
    }

    @Override
    public void onIndexChanged(@NonNull PatchedWorldView view, int index) {
        // Written from the world view's callback; the field is volatile because background tasks
        // read it when refreshing a patch.
        controller.selectedIndex = index;
    }

    @Override
    public void showLabel() {
        // The label is toggled only through these two callbacks; hiding uses GONE, so it frees its
        // layout space.
        controller.label.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLabel() {
        controller.label.setVisibility(View.GONE);
    }
}
