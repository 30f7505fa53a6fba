/*
 * Relays filter-list events from the adapter into shared fields of BeautyEffectFragment and on to
 * that fragment's listener. A selection or a new group writes groupNumber and filterId on the
 * fragment, so later fragment code reads the latest choice. The more button opens the filter
 * center, passing the fragment's EXTRA_FROM argument. Value, page and filter-changed events are
 * ignored.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.renvozo.template.bean.Filter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.FilterListListener;
import com.drarerix.came.util.GoFunctionUtils;

class BeautyEffectCallback implements FilterListListener {
    final BeautyEffectFragment fragment;

    BeautyEffectCallback(BeautyEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(int position, Filter filter, int tabPosition, boolean fastScroll) {
        // A null filter leaves the stored ids untouched, but ignoreSelect is still cleared below.
        if (filter != null) {
            this.fragment.groupNumber = filter.getGroupNumber();
            this.fragment.filterId = filter.getFilterId();
            if (this.fragment.listener != null) {
                // The second argument is true unless the fragment set ignoreSelect before this
                // call; ignoreSelect is cleared on every call, so it affects only the next
                // selection.
                this.fragment.listener.onFilterSelected(filter, !this.fragment.ignoreSelect);
            }
        }
        this.fragment.ignoreSelect = false;
    }

    @Override
    public void onValueChanged(int progress, int tabPosition) {

    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onNewGroup(int groupId, int filterId) {
        // pendingSwitch is set for fragment code to read, and the listener is told to clear the
        // effect instead of receiving a filter.
        this.fragment.pendingSwitch = true;
        this.fragment.groupNumber = groupId;
        this.fragment.filterId = filterId;
        if (this.fragment.listener != null) {
            this.fragment.listener.onEffectCleared();
        }
    }

    @Override
    public void onMoreClick() {
        int from;
        // Without fragment arguments the source defaults to 2; with arguments but no EXTRA_FROM
        // key, Bundle.getInt yields 0.
        if (this.fragment.getArguments() == null) {
            from = 2;
        } else {
            from = this.fragment.getArguments().getInt("EXTRA_FROM");
        }
        GoFunctionUtils.openFilterCenterFrom(this.fragment.activity, null, from);
    }

    @Override
    public void onFilterChanged(Filter filter) {

    }
}
