/*
 * Caches DIY AR materials keyed by their long id, on top of BaseCache's memory-then-DAO lookup.
 * getByGroupId asks the DAO for matching ids and resolves each one through getByKeys, so hits come
 * from memory and misses load from the DAO.
 */
package app.cache;

import com.elrovio.camera.ardata.ArDiyMaterial;

import app.data.dao.ArDiyMaterialDao;
import app.data.dao.BaseDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ArDiyMaterialCache extends BaseCache<ArDiyMaterial, Long> {

    private ArDiyMaterialDao dao;

    public ArDiyMaterialCache(int cacheMode, int writePolicy, BaseDao<ArDiyMaterial, Long> loader) {
        super(cacheMode, writePolicy, loader);
        // A null loader leaves dao null, which makes getByGroupId return an empty list; a loader
        // of another DAO type throws ClassCastException here.
        this.dao = (ArDiyMaterialDao) loader;
    }

    @Override
    public Long getKey(ArDiyMaterial item) {
        return item == null ? 0 : item.getId();
    }

    public List<ArDiyMaterial> getByGroupId(long id) {
        List<ArDiyMaterial> list = new ArrayList<>();
        if (dao != null) {
            List<Long> keys = dao.findIdsByGroup(id);
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }
}
