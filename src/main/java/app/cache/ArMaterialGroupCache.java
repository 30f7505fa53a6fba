/*
 * Caches AR material groups keyed by their int number; getByIds resolves the numbers a DAO query
 * returns through the shared memory-then-DAO lookup.
 */
package app.cache;

import com.renvozo.template.bean.ArMaterialGroup;

import app.data.dao.ArMaterialGroupDao;
import app.data.dao.BaseDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ArMaterialGroupCache extends BaseCache<ArMaterialGroup, Integer> {

    private ArMaterialGroupDao dao;

    public ArMaterialGroupCache(int cacheMode, int writePolicy, BaseDao<ArMaterialGroup, Integer> loader) {
        super(cacheMode, writePolicy, loader);
        // A null loader leaves dao null, and getByIds then returns an empty list.
        this.dao = (ArMaterialGroupDao) loader;
    }


    @Override
    public Integer getKey(ArMaterialGroup item) {
        return item == null ? 0 : item.getNumber();
    }

    /**
     * Keys come from listNumbersNotIn with the given set; numbers with no stored group are
     * skipped.
     */
    public List<ArMaterialGroup> getByIds(Set<Integer> ids) {
        List<ArMaterialGroup> list = new ArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.listNumbersNotIn(ids);
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

}
