/*
 * Wraps a deferred call that stores a filter group, with its list position, as the filter
 * adapter's pending group so the fragment can post the update to run later.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.renvozo.template.bean.FilterGroup;

/**
 * 应用滤镜效果;
 */
class ApplyFilterGroupRunnable implements Runnable {
    ApplyFilterGroupRunnable(BeautyFilterEffectNewFragment beautyFilterEffectNewFragment, int position, FilterGroup group) {
        this.fragment = beautyFilterEffectNewFragment;
        this.position = position;
        this.group = group;
    }
    final BeautyFilterEffectNewFragment fragment;
    final int position;
    final FilterGroup group;

    @Override
    public void run() {
        fragment.filterAdapter.setPendingGroup(position, group);
    }
}
