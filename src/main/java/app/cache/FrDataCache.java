/*
 * Caches face-recognition entities keyed by their int id, relying on BaseCache for all reads and
 * writes; null items map to 0.
 */
package app.cache;

import com.elrovio.camera.facerecognition.FrEntity;

import app.data.dao.BaseDao;

public class FrDataCache extends BaseCache<FrEntity, Integer> {

    public FrDataCache(int cacheMode, int writePolicy, BaseDao<FrEntity, Integer> loader) {
        super(cacheMode, writePolicy, loader);
    }

    @Override
    public Integer getKey(FrEntity item) {
        return item == null ? 0 : item.getId();
    }
}
