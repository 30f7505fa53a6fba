/*
 * Item decoration for the frame list that adds left padding to each item: 25 dp before the first
 * item and 15 dp before every other one, so the row starts with a wider margin.
 */
package com.drarerix.came.beautymain.frame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final FrameFragment fragment;

    ItemSpacingDecoration(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect rect, View itemView, RecyclerView parent, RecyclerView.State state) {
        // The superclass call zeroes the rect first, so only the left offset is non-zero.
        super.getItemOffsets(rect, itemView, parent, state);
        if (parent.getChildAdapterPosition(itemView) == 0) {
            rect.left = DeviceUtils.dpToPxInt(25.0f);
        } else {
            rect.left = DeviceUtils.dpToPxInt(15.0f);
        }
    }
}
