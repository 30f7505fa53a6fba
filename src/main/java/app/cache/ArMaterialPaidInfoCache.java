/*
 * Caches AR material paid info keyed by id as a long, with no queries beyond those of BaseCache.
 */
package app.cache;

import com.renvozo.template.bean.ArMaterialPaidInfo;

import app.data.dao.BaseDao;

public class ArMaterialPaidInfoCache extends BaseCache<ArMaterialPaidInfo, Long> {

    public ArMaterialPaidInfoCache(int cacheMode, int writePolicy, BaseDao<ArMaterialPaidInfo, Long> loader) {
        super(cacheMode,writePolicy,loader);
    }

    @Override
    public Long getKey(ArMaterialPaidInfo item) {
        // A null item and a null id both map to key 0L.
        return item == null ? 0L : (item.getId() != null ? item.getId().longValue() : 0L);
    }
}
