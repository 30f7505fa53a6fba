/*
 * Caches makeup entities keyed by makeup id, with all reads and writes handled by BaseCache; a
 * null item maps to key 0.
 */
package app.cache;

import com.elrovio.camera.makeup.MakeupDao;
import com.elrovio.camera.makeup.MakeupEntity;

import app.data.dao.BaseDao;

public class MakeupCache extends BaseCache<MakeupEntity, Integer> {

    private MakeupDao dao;

    public MakeupCache(int cacheMode, int writePolicy, BaseDao<MakeupEntity, Integer> loader) {
        super(cacheMode, writePolicy, loader);
    }

    @Override
    public Integer getKey(MakeupEntity item) {
        return item == null ? 0 : item.getMakeupId();
    }
}
