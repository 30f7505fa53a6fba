/*
 * Sizes cells in the filter center's two-column grid, so the first and last adapter positions each
 * take a full row.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.support.v7.widget.GridLayoutManager;

class FilterCenterSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final FilterCenterActivity activity;

    FilterCenterSpanLookup(FilterCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isLastPosition = position == activity.adapter.getItemCount() - 1;
        boolean isFirstPosition = position == 0;
        // With 10 items, positions 0 and 9 return 2 and positions 1 to 8 return 1.
        return isLastPosition || isFirstPosition ? 2 : 1;
    }
}
