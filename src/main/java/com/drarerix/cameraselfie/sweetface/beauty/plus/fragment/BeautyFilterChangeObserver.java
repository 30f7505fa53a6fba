/*
 * When the selected filter changes, shows the collect control for any filter id other than 0 and
 * sets the fragment's collected state. A filter counts as collected if its id appears in the
 * colon-separated recommended-collect id string from FilterConfig; otherwise its own isCollection
 * value of 1 decides.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.util.common.MathUtils;

import app.beauty.pref.FilterConfig;

class BeautyFilterChangeObserver implements Observer<Filter> {
    final BeautyFilterEffectNewFragment fragment;

    BeautyFilterChangeObserver(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Filter filter) {
        if (filter != null) {
            this.fragment.binding.ratioLayoutCollect.setVisibility(filter.getFilterId() == 0 ? View.GONE : View.VISIBLE);
            String idArr = FilterConfig.getMachineRecommendCollectFilterId(BaseApplication.getApplication());
            // Example: "12:40" yields ["12","40"], and a filter with id 40 stops the loop at the
            // second entry. Empty segments, such as the one an empty string yields, are skipped
            // before parsing.
            String[] array = idArr.split(":");
            boolean collect = false;
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null && !array[i].isEmpty() && MathUtils.parseFilterId(array[i]) == filter.getFilterId()) {
                    this.fragment.updateCollectState(true);
                    collect = true;
                    break;
                }
            }
            if (!collect) {
                this.fragment.updateCollectState(filter.getIsCollection() == 1);
            }
        }
    }
}
