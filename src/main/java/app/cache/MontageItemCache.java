/*
 * Caches montage groups keyed by category id. Reads and counts go straight to the DAO, and
 * setVisibility writes flags through the DAO without touching the memory cache.
 */
package app.cache;

import com.elrovio.camera.montage.MontageGroup;

import app.data.dao.BaseDao;
import app.data.dao.MontageGroupDao;

import java.util.List;

public class MontageItemCache extends BaseCache<MontageGroup, String> {

    private MontageGroupDao dao;

    public MontageItemCache(int cacheMode, int writePolicy, BaseDao<MontageGroup, String> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (MontageGroupDao) loader;
    }

    @Override
    public String getKey(MontageGroup item) {
        // Null items map to the empty-string key.
        return item == null ? "" : item.getCategoryId();
    }

    public List<String> getCategoryIds() {
        return dao.getAllCategoryIds();
    }

    public List<MontageGroup> getAllGroups() {
        return dao.getAllGroupsSorted();
    }

    public List<MontageGroup> getByFaceType(int faceType) {
        return dao.getGroupsByGender(faceType);
    }

    public int countItems() {
        return dao.countGroups();
    }

    /**
     * faceType 1 calls only setNewGirlFlag and 2 only setNewManFlag; any other value, such as 0,
     * calls both with the same flag.
     */
    public void setVisibility(String fileName, int flag, int faceType) {
        if (faceType == 1) {
            dao.setNewGirlFlag(fileName, flag);
        } else if (faceType == 2) {
            dao.setNewManFlag(fileName, flag);
        } else {
            dao.setNewGirlFlag(fileName, flag);
            dao.setNewManFlag(fileName, flag);
        }
    }
}
