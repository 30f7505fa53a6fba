package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import com.renvozo.template.bean.Filter;

/**
 * What a filter list tells its host: picks, strength, page and group changes, and the "more" tap.
 */
public interface FilterListListener {
    void onFilterSelected(int position, Filter filter, int tabPosition, boolean fastScroll);

    void onValueChanged(int progress, int tabPosition);

    void onPageChanged(int position);

    void onNewGroup(int groupId, int filterId);

    void onMoreClick();

    void onFilterChanged(Filter filter);
}
