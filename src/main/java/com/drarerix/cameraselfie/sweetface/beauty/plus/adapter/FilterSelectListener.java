package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import com.renvozo.template.bean.Filter;

/**
 * Events of the editor's filter list: a filter picked or picked again, a long press, the filter
 * center entry, and the group the list scrolled or jumped to.
 */
public interface FilterSelectListener {

    /** state is the filter's download/availability state at its position. */
    void onFilterSelected(int position, Filter filter, int state, boolean fromUser);

    void onFilterReselect(int groupNumber, int filterId);

    void onFilterCenterClick();

    void onGroupScrolled(int first, int second);

    void onFilterLongClick(Filter filter);

    void onGroupSelected(int groupNumber);
}
