package com.drarerix.came.beautymain.fragment;

import com.renvozo.template.bean.Filter;

import app.filter.recommend.holder.FilterRecommendViewHolder;

/**
 * Applies recommendation taps as the fragment's own selection once its filter list exists; download requests are ignored.
 */
class BeautyFilterListener implements FilterRecommendViewHolder.FilterRecommendListener {

    final BeautyFilterEffectsFragment fragment;

    BeautyFilterListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendApplied(Filter filter) {
        // Before the filter list exists the tap is dropped.
        if (fragment.filterAdapter != null) {
            fragment.selectFilter(filter.getFilterId(), filter, false, true);
        }
    }

    @Override
    public void onRecommendDownloadRequested(Filter filter) {
    }

}
