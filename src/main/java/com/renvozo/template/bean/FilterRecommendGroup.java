package com.renvozo.template.bean;

import android.content.Context;

import java.util.ArrayList;

/**
 * The recommend entry of the filter panel: a group that holds the one recommended filter.
 */
public class FilterRecommendGroup extends FilterGroup {

    private Filter recommendFilter;

    private boolean select;

    public Filter getRecommendFilter() {
        return recommendFilter;
    }

    public void setRecommendFilter(Filter recommendFilter) {
        this.recommendFilter = recommendFilter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The filter list is the recommended filter alone, or empty without one. */
    public synchronized void initFilterList(Context context) {
        filterlists = new ArrayList<>();
        if (recommendFilter != null) {
            filterlists.add(recommendFilter);
        }
    }
}
