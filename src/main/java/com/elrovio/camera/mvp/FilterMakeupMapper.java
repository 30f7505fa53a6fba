package com.elrovio.camera.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.drarerix.came.materialmanager.EffectManager;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.io.File;
import java.util.List;

import app.beauty.pref.FilterConfig;

/**
 * The movie filters of the camera, looked up by id, and the makeup that a filter brings along in
 * its own folder.
 */
public class FilterMakeupMapper {

    private static final String MAKEUP_CONFIG = "ar" + File.separator + "configuration.plist";

    private List<Filter> filters;
    private FilterContract.FilterViewCallback callback;

    public List<Filter> getFilters() {
        return filters;
    }

    public void loadFilters(Context context) {
        filters = FilterConfig.getMovieFilters(context);
    }

    public void refresh(Context context) {
        loadFilters(context);
    }

    public List<FilterGroup> getFilterGroups(Context context) {
        return EffectManager.getInstance(context).getFilterGroups();
    }

    public Filter getFilter(int filterId) {
        if (filters == null) {
            return null;
        }
        for (Filter filter : filters) {
            if (filter.getFilterId() != null && filter.getFilterId() == filterId) {
                return filter;
            }
        }
        return null;
    }

    /** The movie filter after the one with this id, going round to the first after the last. */
    public Filter findFilter(int filterId) {
        return neighbour(filterId, 1);
    }

    /** The movie filter before the one with this id, going round to the last before the first. */
    public Filter findFilterBefore(int filterId) {
        return neighbour(filterId, -1);
    }

    private Filter neighbour(int filterId, int step) {
        if (filters == null || filters.isEmpty()) {
            return null;
        }
        int index = filters.indexOf(getFilter(filterId));
        if (index < 0) {
            return filters.get(0);
        }
        return filters.get((index + step + filters.size()) % filters.size());
    }


    public FilterContract.FilterViewCallback getCallback() {
        return callback;
    }

    public void setCallback(FilterContract.FilterViewCallback callback) {
        this.callback = callback;
    }

    /**
     * The makeup a filter carries in its folder, or null for a filter without a folder.
     */
    public static MakeupConfig getMakeupConfig(Filter filter) {
        if (filter == null || TextUtils.isEmpty(filter.getFilterPath())) {
            return null;
        }
        return new MakeupConfig(filter.getFilterPath());
    }

    /**
     * Where a filter's makeup configuration lies.
     */
    public static class MakeupConfig {

        private final String directory;

        public MakeupConfig(String directory) {
            this.directory = directory;
        }

        public String getDirectory() {
            return directory;
        }

        /** The makeup configuration file inside the filter's folder. */
        public String getParams() {
            return directory + File.separator + MAKEUP_CONFIG;
        }
    }
}
