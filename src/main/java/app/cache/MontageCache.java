/*
 * Caches montage materials keyed by entity id. Its query methods call the DAO directly and return
 * its lists or counts as they are, so they neither read nor fill the memory cache. Unlike the list
 * helpers of the other caches, they do not check for a null DAO.
 */
package app.cache;

import com.elrovio.camera.montage.MontageMaterialEntity;

import app.data.dao.BaseDao;
import app.data.dao.MontageMaterialDao;

import java.util.List;

public class MontageCache extends BaseCache<MontageMaterialEntity, String> {

    private MontageMaterialDao dao;

    public MontageCache(int cacheMode, int writePolicy, BaseDao<MontageMaterialEntity, String> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (MontageMaterialDao) loader;
    }

    @Override
    public String getKey(MontageMaterialEntity item) {
        return item == null ? "" : item.getEntityId();
    }

    public List<MontageMaterialEntity> getByNameAndCount(String category, int faceType) {
        return dao.findMaterialsByCategoryAndGender(category, faceType);
    }

    public List<String> getAllMaterialIds() {
        return dao.findAllMaterialIds();
    }

    public int count() {
        return dao.countMaterials();
    }

    public List<MontageMaterialEntity> getByNameAndTag(String category, String tags, int faceType) {
        // As a SQL LIKE pattern each underscore matches exactly one character and % matches any
        // rest: tags "ab" gives "__ab___%", which matches values with "ab" at positions three and
        // four followed by at least three more characters.
        String searchFlag = "__" + tags + "___%";
        return dao.findMaterialsByCategoryColorAndGender(category, searchFlag, faceType);
    }

    public List<String> getPaidGoodsIds() {
        return dao.findPaidGoodsIds();
    }

    public List<MontageMaterialEntity> getAllItems() {
        return dao.findAllMaterials();
    }

    public List<String> getNamesByPrefix(String materialId, int faceType) {
        // Prefix match, so materialId "m1" becomes "m1%".
        String searchPattern = materialId + "%";
        return dao.findMaterialIdsByTypeAndGender(searchPattern, faceType);
    }

    public List<String> getPaidGoodsIdsByFaceType(int faceType) {
        return dao.findPaidGoodsIdsByGender(faceType);
    }
}
