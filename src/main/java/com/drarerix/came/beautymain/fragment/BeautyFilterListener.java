package com.drarerix.came.beautymain.fragment;

import com.renvozo.template.bean.Filter;

import app.filter.recommend.holder.FilterRecommendViewHolder;

/**
 * Forwards recommendation taps to the fragment's filter presenter; download requests are ignored.
 */
class BeautyFilterListener implements FilterRecommendViewHolder.FilterRecommendListener {

    final BeautyFilterEffectsFragment fragment;

    BeautyFilterListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendApplied(Filter filter) {
        // The presenter can be null, and then the tap is dropped.
        if (fragment.filterPresenter != null) {
            fragment.filterPresenter.applyFilter(filter);
        }
    }

    @Override
    public void onRecommendDownloadRequested(Filter filter) {
    }

}
