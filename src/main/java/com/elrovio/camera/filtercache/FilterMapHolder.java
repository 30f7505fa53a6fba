/*
 * Keeps one shared holder with three LiveData slots, each carrying a map from Integer to Filter.
 * Each slot is created on first access and reused afterwards, so every observer and writer of a
 * slot shares one LiveData.
 */
package com.elrovio.camera.filtercache;

import android.arch.lifecycle.MutableLiveData;

import com.renvozo.template.bean.Filter;

import java.util.Map;

public class FilterMapHolder {

    private static FilterMapHolder instance;
    private MutableLiveData<Map<Integer, Filter>> firstFilters;
    private MutableLiveData<Map<Integer, Filter>> secondFilters;
    private MutableLiveData<Map<Integer, Filter>> thirdFilters;

    /**
     * Synchronized so that concurrent first calls create only a single holder.
     */
    public synchronized static FilterMapHolder getInstance() {
        if (instance == null) {
            instance = new FilterMapHolder();
        }
        return instance;
    }

    /**
     * A new LiveData starts with no value, so observers receive nothing until a map is posted or
     * set.
     */
    public MutableLiveData<Map<Integer, Filter>> getFirstFilters() {
        if (firstFilters == null) {
            firstFilters = new MutableLiveData<>();
        }
        return firstFilters;
    }

    public MutableLiveData<Map<Integer, Filter>> getSecondFilters() {
        if (secondFilters == null) {
            secondFilters = new MutableLiveData<>();
        }
        return secondFilters;
    }

    public MutableLiveData<Map<Integer, Filter>> getThirdFilters() {
        if (thirdFilters == null) {
            thirdFilters = new MutableLiveData<>();
        }
        return thirdFilters;
    }
}
