/*
 * Wraps the adapter's single header view, which holds the ad banner, and keeps a reference to the
 * adapter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FilterCenterViewHolder extends RecyclerView.ViewHolder {
    final FilterCenterAdapter adapter;

    FilterCenterViewHolder(FilterCenterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
