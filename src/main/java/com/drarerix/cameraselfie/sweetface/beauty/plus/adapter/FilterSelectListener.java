package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import com.renvozo.template.bean.Filter;

/**
 * Events of the editor's filter list: a filter picked or picked again, a long press, the filter
 * center entry, and the group the list scrolled or jumped to. The filter list adapter reports
 * through FilterUpdateListener: an applied filter arrives here as onFilterSelected.
 */
public interface FilterSelectListener extends FilterUpdateListener {

    /** inCode: selected by code rather than by a tap; group: the filter's group number. */
    @Override
    default void onFilterApplied(int position, Filter filter, int group, boolean inCode) {
        onFilterSelected(position, filter, group, !inCode);
    }

    @Override
    default void onProgress(int percent, int tabIdx) {
    }

    @Override
    default void onReset() {
    }

    @Override
    default void onStateChanged(int tabIdx) {
    }

    @Override
    default void onRangeChanged(int curr, int max) {
    }

    @Override
    default void onFilterChanged(Filter filter) {
    }

    /** state is the filter's download/availability state at its position. */
    void onFilterSelected(int position, Filter filter, int state, boolean fromUser);

    void onFilterReselect(int groupNumber, int filterId);

    void onFilterCenterClick();

    void onGroupScrolled(int first, int second);

    void onFilterLongClick(Filter filter);

    void onGroupSelected(int groupNumber);
}
