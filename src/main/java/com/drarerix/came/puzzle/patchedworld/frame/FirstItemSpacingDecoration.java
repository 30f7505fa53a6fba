/*
 * Horizontal spacing for the ratio list. The first item gets 40dp on the left and 20dp on the
 * right, and every other item gets 20dp per side. Neighbouring items therefore sit 40dp apart, the
 * same as the first item's leading gap.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

class FirstItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final PuzzleActivity activity;

    FirstItemSpacingDecoration(PuzzleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = DeviceUtils.dpToPxInt(40);
            outRect.right = DeviceUtils.dpToPxInt(20f);
        } else {
            outRect.left = DeviceUtils.dpToPxInt(20);
            outRect.right = DeviceUtils.dpToPxInt(20);
        }
    }
}
