/*
 * Horizontal spacing for the puzzle material list. The first item gets 30dp on the left and 15dp
 * on the right, and the others get 15dp per side. Adjacent items are therefore 30dp apart, equal
 * to the leading gap.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final PuzzleActivity activity;

    ItemSpacingDecoration(PuzzleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = DeviceUtils.dpToPxInt(30);
            outRect.right = DeviceUtils.dpToPxInt(15f);
        } else {
            outRect.left = DeviceUtils.dpToPxInt(15);
            outRect.right = DeviceUtils.dpToPxInt(15);
        }
    }
}
