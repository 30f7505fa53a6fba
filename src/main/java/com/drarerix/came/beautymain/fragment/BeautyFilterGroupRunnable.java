package com.drarerix.came.beautymain.fragment;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.IndexedItem;

/**
 * Captures the group and its index so the presenter can apply it later, e.g. from a posted
 * message.
 */
class BeautyFilterGroupRunnable implements Runnable{

    final FilterGroup group;
    final BeautyFilterEffectsFragment fragment;
    final int index;

    BeautyFilterGroupRunnable(BeautyFilterEffectsFragment fragment, FilterGroup group, int index) {
        this.fragment = fragment;
        this.group = group;
        this.index = index;
    }

    @Override
    public void run() {
        // No null check: filterPresenter must already be set when this runs.
        fragment.filterPresenter.applyFilterGroup(new IndexedItem<>(group, index));
    }
}
