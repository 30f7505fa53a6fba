/*
 * Caches filter groups keyed by number. One list comes straight from a caller's set of numbers,
 * and another comes from a DAO query whose exceptions are caught instead of propagating.
 */
package app.cache;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.FilterGroup;

import app.data.dao.BaseDao;
import app.data.dao.FilterGroupDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FilterGroupCache extends BaseCache<FilterGroup, Integer> {

    private FilterGroupDao dao;

    public FilterGroupCache(int cacheMode, int writePolicy, BaseDao<FilterGroup, Integer> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (FilterGroupDao) loader;
    }

    @Override
    public Integer getKey(FilterGroup item) {
        // Null items map to key 0.
        return item == null ? 0 : item.getNumber();
    }

    /**
     * Copies the set into a list in the set's iteration order, so result order depends on the set
     * type; null or empty input returns an empty list without locking.
     */
    public List<FilterGroup> getByIds(Set<Integer> ids) {
        List<Integer> keys = new ArrayList<>();
        List<FilterGroup> list = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (Integer id : ids) {
                keys.add(id);
            }
        }
        if (!keys.isEmpty()) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Exceptions from the DAO query or from loading are caught and handed to Debug.c, and the list
     * built so far is returned.
     */
    public List<FilterGroup> getDownloadFailed() {
        List<FilterGroup> list = new ArrayList<>();
        try {
            if (dao != null) {
                ListUtils.addAllIfNotEmpty(list, getByKeys(dao.findDownloadFailedNumbers()));
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return list;
    }
}
