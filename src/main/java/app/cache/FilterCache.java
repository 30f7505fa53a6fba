/*
 * Caches filters keyed by their filter id as an int, with two lists built from DAO id queries: one
 * for a group and one of collected filters.
 */
package app.cache;

import com.renvozo.template.bean.Filter;

import app.data.dao.BaseDao;
import app.data.dao.FilterDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterCache extends BaseCache<Filter, Integer> {

    private FilterDao dao;

    public FilterCache(int cacheMode, int writePolicy, BaseDao<Filter, Integer> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (FilterDao) loader;
    }

    @Override
    public Integer getKey(Filter item) {
        // A null item or a null filter id maps to key 0.
        return item == null ? 0 : (item.getFilterId() != null ? item.getFilterId().intValue() : 0);
    }

    /**
     * Ids come from findIdsByGroup for the given group number; an absent DAO yields an empty list.
     */
    public List<Filter> getByGroup(int numberGroup) {
        List<Filter> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.findIdsByGroup(numberGroup)));
        }
        return list;
    }

    /**
     * Ids come from findCollectedIds.
     */
    public List<Filter> getCollected() {
        List<Filter> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.findCollectedIds()));
        }
        return list;
    }
}
