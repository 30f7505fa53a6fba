/*
 * Handles taps on a filter category item. When the tapped category differs from the current one,
 * it updates the fragment's selected id, the view model, the saved sort preference and the
 * category list, then logs an analytics event.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.view.View;

import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FilterCategory;

import app.beauty.pref.FilterConfig;

class FilterCategoryClickListener implements View.OnClickListener {
    FilterCategoryClickListener(BeautyFilterEffectNewFragment.FilterCategoryAdapter filterCategoryAdapter, BeautyFilterEffectNewFragment beautyFilterEffectNewFragment) {
        this.adapter = filterCategoryAdapter;
        this.fragment = beautyFilterEffectNewFragment;
    }

    final BeautyFilterEffectNewFragment.FilterCategoryAdapter adapter;
    final BeautyFilterEffectNewFragment fragment;

    @Override
    public void onClick(View view) {
        // The view's tag must hold an Integer position into categoryList; a missing tag makes the
        // unboxing throw a NullPointerException.
        int intValue = (Integer) view.getTag();
        FilterCategory filterCategory = adapter.fragment.categoryList.get(intValue);
        // Tapping the already selected category, or a null entry, returns at once, so no refresh,
        // scroll or event happens.
        if (filterCategory != null && filterCategory.getIndex() != adapter.fragment.selectedCategoryId) {
            adapter.fragment.selectedCategoryId = filterCategory.getIndex();
            adapter.fragment.filterViewModel.setScreenIndex(adapter.fragment.selectedCategoryId);
            FilterConfig.setCurrentSort(adapter.fragment.context, adapter.fragment.selectedCategoryId);
            adapter.fragment.categoryAdapter.notifyDataSetChanged();
            adapter.fragment.binding.recyclerViewSort.smoothScrollToPosition(intValue);
            AnalyticsAgent.logKeyValueEvent("filter_cat_click", "source", "拍后");
        }
    }
}
