/*
 * Bridges the recommend view holder to the fragment's filterListener. An applied recommendation
 * and a download request both end in the same onFilterClick call with all four flags false, and
 * nothing happens while filterListener is null.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.renvozo.template.bean.Filter;

import app.filter.recommend.holder.FilterRecommendViewHolder;

class BeautyFilterSelectListener implements FilterRecommendViewHolder.FilterRecommendListener {
    final BeautyFilterEffectNewFragment fragment;

    BeautyFilterSelectListener(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendApplied(Filter filter) {
        if (this.fragment.filterListener != null) {
            this.fragment.filterListener.onFilterClick(filter, false, false, false, false);
        }
    }

    @Override
    public void onRecommendDownloadRequested(Filter filter) {
        if (this.fragment.filterListener != null) {
            this.fragment.filterListener.onFilterClick(filter, false, false, false, false);
        }
    }
}
