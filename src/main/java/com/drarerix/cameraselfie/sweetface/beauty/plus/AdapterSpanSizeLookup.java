/*
 * Grid span lookup that sizes each ArMaterialAdapter cell by the type of its item: AR materials
 * take 3 spans, Giphy media take 5, and any other item fills the whole span count given at
 * construction.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.support.v7.widget.GridLayoutManager;

import com.giphy.sdk.core.models.Media;
import com.renvozo.template.bean.ArMaterial;

class AdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ArMaterialAdapter adapter;
    final int spanCount;

    AdapterSpanSizeLookup(ArMaterialAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Items are read from adapter.items by position, so the position must be a valid index
        // into that list.
        if (adapter.items.get(position) instanceof ArMaterial) {
            return 3;
        }

        if (adapter.items.get(position) instanceof Media) {
            return 5;
        }

        return spanCount;
    }

}
