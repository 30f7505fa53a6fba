package com.elrovio.camera.filterlist.listener;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

/**
 * Reports the selected filter together with its group.
 */
public interface FilterSelectionListener {
    void onFilterSelect(FilterGroup group, Filter filter);
    void onFilterLongSelect(FilterGroup group, Filter filter);

    /** The filter was taken out of the collection; listeners that keep no collection state ignore it. */
    default void onFilterUncollected(FilterGroup group, Filter filter) {
    }
}
