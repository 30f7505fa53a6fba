/*
 * Makes image cells (item type 0) take one grid span and every other item type fill the whole row.
 * Example: with 4 spans, a non-image row gets span size 4.
 */
package com.drarerix.came.mypage.imageedit;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PhotoGridAdapter owner;

    GridSpanSizeLookup(PhotoGridAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // With no grid data every position gets one span. The layout manager is only read when
        // data exists.
        if (owner.gridData == null) {
            return 1;
        } else {
            int type = owner.gridData.getItemType(position);
            return type == 0 ? 1 : owner.layoutManager.getSpanCount();
        }
    }
}
