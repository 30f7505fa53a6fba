package com.elrovio.camera.filtercache;

import android.arch.lifecycle.t;

import com.renvozo.template.bean.Filter;

import java.util.Map;

/**
 * Process-wide holder of three filter-map holders. getInstance is synchronized but the three
 * getters are not, so two threads calling one of them at once can each create a holder.
 */
public class FilterMapHolder {

    private static FilterMapHolder instance;
    private t<Map<Integer, Filter>> firstFilters;
    private t<Map<Integer, Filter>> secondFilters;
    private t<Map<Integer, Filter>> thirdFilters;

    /**
     * Creates the single instance on first call. The synchronized method keeps concurrent first
     * calls from building two instances.
     */
    public synchronized static FilterMapHolder getInstance() {
        if (instance == null) {
            instance = new FilterMapHolder();
        }
        return instance;
    }

    public t<Map<Integer, Filter>> getFirstFilters() {
        if (firstFilters == null) {
            firstFilters = new t<>();
        }
        return firstFilters;
    }

    public t<Map<Integer, Filter>> getSecondFilters() {
        if (secondFilters == null) {
            secondFilters = new t<>();
        }
        return secondFilters;
    }

    public t<Map<Integer, Filter>> getThirdFilters() {
        if (thirdFilters == null) {
            thirdFilters = new t<>();
        }
        return thirdFilters;
    }
}
