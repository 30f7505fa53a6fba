package com.renvozo.template.bean;

import android.content.Context;

import com.renvozo.room.database.ArDatabaseFactory;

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

    /** Reloads the recommended filter from the database, so it holds what a download just stored. */
    public synchronized void resetRecommendFilter(Context context) {
        if (recommendFilter != null) {
            Filter stored = ArDatabaseFactory.queryById(context, Filter.class, recommendFilter.getFilterId());
            if (stored != null) {
                recommendFilter = stored;
            }
        }
    }
}
