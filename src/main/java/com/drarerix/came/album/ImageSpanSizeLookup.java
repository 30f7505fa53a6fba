/*
 * Span lookup that gives every grid position a single column, so rows fill with one item per
 * column.
 */
package com.drarerix.came.album;

import android.support.v7.widget.GridLayoutManager;

class ImageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ImageAlbumFragment fragment;

    ImageSpanSizeLookup(ImageAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
