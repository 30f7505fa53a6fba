package com.drarerix.came.beautymain.fragment;

import com.renvozo.template.bean.FilterGroup;

/**
 * Captures the group and its index so the filter list can select it once the group is ready,
 * e.g. from a posted message.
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
        // No null check: filterAdapter must already be set when this runs.
        fragment.filterAdapter.setPendingGroup(index, group);
    }
}
