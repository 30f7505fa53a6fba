/*
 * Caches cloud images keyed by id as a long; getByPath resolves the ids a DAO query returns
 * through the memory-then-DAO lookup.
 */
package app.cache;

import com.renvozo.template.bean.CloudImage;

import app.data.dao.BaseDao;
import app.data.dao.CloudImageDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudImageCache extends BaseCache<CloudImage, Long> {

    private CloudImageDao dao;

    public CloudImageCache(int cacheMode, int writePolicy, BaseDao<CloudImage, Long> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (CloudImageDao) loader;
    }

    @Override
    public Long getKey(CloudImage item) {
        // A null item or a null id maps to key 0L.
        return item == null ? 0L : (item.getId() != null ? item.getId().longValue() : 0L);
    }

    /**
     * The path argument is passed to findImageIdsByUserId; matching ids load in DAO order and
     * missing ones are skipped.
     */
    public List<CloudImage> getByPath(String path) {

        List<CloudImage> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.findImageIdsByUserId(path)));
        }
        return list;
    }
}
