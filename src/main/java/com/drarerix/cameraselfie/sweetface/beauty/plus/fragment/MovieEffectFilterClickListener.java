/*
 * Handles a tap on the movie effect filter at a fixed adapter position.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.view.View;

import com.renvozo.template.bean.Filter;

/**
 * 滤镜点击事件;
 */
 class MovieEffectFilterClickListener implements View.OnClickListener {
    MovieEffectFilterClickListener(MovieEffectFragment.MovieEffectAdapter movieEffectAdapter, int position) {
        this.adapter = movieEffectAdapter;
        this.position = position;
    }
    final MovieEffectFragment.MovieEffectAdapter adapter;
    final int position;

    @Override
    public void onClick(View view) {
        Filter filter = adapter.filters.get(position);
        // A different filter goes through the adapter's selection handling; tapping the selected
        // filter again only updates the seek bar visibility for that filter.
        if (filter.getFilterId().intValue() != adapter.fragment.selectedFilterId) {
            adapter.onItemClicked(filter, position);
        } else {
            adapter.fragment.updateSeekBarVisibility(filter);
        }
        // The whole list is redrawn in both cases.
        adapter.notifyDataSetChanged();
    }
}
