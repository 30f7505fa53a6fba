/*
 * Caches mosaic entities keyed by string id. Its three query methods return DAO results directly,
 * without touching the memory cache and without the null-DAO check the other caches use.
 */
package app.cache;

import com.drarerix.came.beautymain.data.MosaicEntity;

import app.data.dao.BaseDao;
import app.data.dao.MosaicLocalDao;

import java.util.List;

public class BeautyDataCache extends BaseCache<MosaicEntity, String> {

    private MosaicLocalDao dao;

    public BeautyDataCache(int cacheMode, int writePolicy, BaseDao<MosaicEntity, String> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (MosaicLocalDao) loader;
    }

    @Override
    public String getKey(MosaicEntity item) {
        // Null items map to the empty-string key.
        return item == null ? "" : item.getId();
    }

    public List<MosaicEntity> getVisibleItems() {
        return dao.getVisibleMosaics();
    }

    public List<String> getAllIds() {
        return dao.getAllIds();
    }

    public List<String> getCategories() {
        // Returns the DAO's getPaidGoodsIds result.
        return dao.getPaidGoodsIds();
    }
}
