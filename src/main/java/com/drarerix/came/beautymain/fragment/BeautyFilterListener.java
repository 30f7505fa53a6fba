package com.drarerix.came.beautymain.fragment;

import com.renvozo.template.bean.Filter;

import app.beauty.filter.recommend.FilterRecommendAdapter;

/**
 * Forwards recommendation taps to the fragment's filter presenter; download requests are ignored.
 */
class BeautyFilterListener implements FilterRecommendAdapter.FilterRecommendListener {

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
