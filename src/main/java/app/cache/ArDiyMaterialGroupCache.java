/*
 * Caches DIY AR material groups by long id and adds two DAO-backed helpers: a group list built
 * from ids the DAO returns, and a row count.
 */
package app.cache;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;

import app.data.dao.ArDiyMaterialGroupDao;
import app.data.dao.BaseDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ArDiyMaterialGroupCache extends BaseCache<ArDiyMaterialGroup, Long> {

    private ArDiyMaterialGroupDao dao;

    public ArDiyMaterialGroupCache(int cacheMode, int writePolicy, BaseDao<ArDiyMaterialGroup, Long> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (ArDiyMaterialGroupDao) loader;
    }

    @Override
    public Long getKey(ArDiyMaterialGroup item) {
        return item == null ? 0 : item.getId();
    }

    /**
     * Keys come from the DAO's getIdsExcluding query on the given set and then resolve through
     * getByKeys; ids the loader cannot find are dropped.
     */
    public List<ArDiyMaterialGroup> getByIds(Set<Integer> ids) {
        List<ArDiyMaterialGroup> list = new ArrayList<>();
        if (dao != null) {
            List<Long> keys = dao.getIdsExcluding(ids);
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    public int getCount() {
        // Without a DAO the count is 0 rather than an error.
        return dao == null ? 0 : dao.count();
    }
}
