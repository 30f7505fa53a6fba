/*
 * Span lookup that reads the activity's current column count.
 */
package com.drarerix.came.mypage;

import android.support.v7.widget.GridLayoutManager;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final SelectPhotoActivity activity;

    GridSpanLookup(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    // The first item spans the whole row
    @Override
    public int getSpanSize(int position) {
        // With 3 columns, position 0 gets 3 spans and every other position gets 1.
        return position == 0 ? activity.layoutManager.getSpanCount() : 1;
    }
}
