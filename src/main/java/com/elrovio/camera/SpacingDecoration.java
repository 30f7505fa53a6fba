/*
 * Adds owner.itemSpacing as horizontal gaps: on the left of every item except the first and on the
 * right of every item except the last. Neighbours are therefore 2 × itemSpacing apart with no
 * space at the ends; with 3 items and spacing 8 the offsets are (0,8), (8,8), (8,0). A single item
 * gets none.
 */
package com.elrovio.camera;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpacingDecoration extends RecyclerView.ItemDecoration {
    final ArMaterialPurchaseDialog owner;

    SpacingDecoration(ArMaterialPurchaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildLayoutPosition(view);
        if (itemPosition != 0) {
            outRect.left = owner.itemSpacing;
        }
        if (itemPosition != state.getItemCount() - 1) {
            outRect.right = owner.itemSpacing;
        }
    }
}
