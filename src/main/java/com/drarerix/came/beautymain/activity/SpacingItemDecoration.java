/*
 * Adds horizontal spacing around the items of a list in MosaicActivity. Items get 11 dp at the
 * outer edges and 3.5 dp on each inner side, with no vertical offset.
 */
package com.drarerix.came.beautymain.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.renvozo.library.device.DeviceUtils;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final MosaicActivity activity;

    SpacingItemDecoration(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int verticalOffset = 0;
        int horizontalOffset = DeviceUtils.dpToPxInt(parent.getContext(), 11.0f);
        int itemSpacing = DeviceUtils.dpToPxInt(parent.getContext(), 3.5f);
        // Each inner gap totals 7 dp, 3.5 dp from each neighbour. A single-item list takes this
        // first branch, so its item gets 11 dp on the left but only 3.5 dp on the right.
        if (itemPosition == 0) {
            outRect.set(horizontalOffset, verticalOffset, itemSpacing, verticalOffset);
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(itemSpacing, verticalOffset, horizontalOffset, verticalOffset);
        } else {
            outRect.set(itemSpacing, verticalOffset, itemSpacing, verticalOffset);
        }
    }
}
