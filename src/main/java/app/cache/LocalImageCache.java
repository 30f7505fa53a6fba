/*
 * Caches local images keyed by their string image id and adds a lookup by path.
 */
package app.cache;

import com.renvozo.template.bean.LocalImage;

import app.data.dao.BaseDao;
import app.data.dao.LocalImageDao;

public class LocalImageCache extends BaseCache<LocalImage,String> {

    private LocalImageDao dao;

    public LocalImageCache(int cacheMode, int writePolicy, BaseDao<LocalImage, String> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (LocalImageDao) loader;
    }

    @Override
    public String getKey(LocalImage item) {
        // Null items map to the empty-string key.
        return item == null ? "" : item.getImgId();
    }

    /**
     * Maps the path to an image id with findImgIdByPath and then reads that id through getItem,
     * memory first; with no DAO it returns null.
     */
    public LocalImage getByImageId(String path) {
        LocalImage image = null;
        if (dao != null) {
            String imgId = dao.findImgIdByPath(path);
            image = getItem(imgId);
        }
        return image;
    }
}
