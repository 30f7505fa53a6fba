/*
 * Gives each item of the filter list a fixed horizontal gap of 2 dp on its left and on its right,
 * and no vertical gap.
 */
package com.drarerix.came.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

/**
 * Leaves the same gap on both sides of each filter item.
 */
class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING = DeviceUtils.dpToPxInt(2f);

    final FilterIndexRecyclerView recyclerView;

    ItemSpacingDecoration(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same offsets apply at every position, so neighbours sit 4 dp apart and the first and
        // last items keep 2 dp at the edges.
        outRect.set(SPACING, 0, SPACING, 0);
    }
}
