/*
 * Converts montage material and group records between parsed JSON data and database entities, and
 * reads them back, through one lazily created shared instance. That instance holds a material
 * cache and a group cache taken from DBHelper. Each query method passes its arguments unchanged to
 * one of the two caches and returns the result as is. The save, insert and update methods copy
 * every JSON field into a fresh entity and fill in the values derived here: a group's display type
 * and a material's two new-flags. They then store the entity with the cache's updateItem or
 * putItem. Callers reach the repository only through getInstance.
 */
package com.elrovio.camera.montage;

import android.support.annotation.NonNull;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.DBHelper;

import app.cache.MontageCache;
import app.cache.MontageItemCache;

import java.util.List;

/**
 * Desc: 合成拼图的数据仓库
 *
 */
public class MontageDataRepository {

    /**
     * Built on the first getInstance call and never replaced or cleared afterwards; the private
     * constructor leaves getInstance as the only way to obtain it.
     */
    private static MontageDataRepository instance;

    /**
     * Material cache, despite its name; every material read and write in this class goes through
     * it.
     */
    private MontageCache materialDao;
    /**
     * Group cache; every group read and write in this class goes through it.
     */
    private MontageItemCache groupDao;

    /**
     * Both caches are obtained with the application object rather than a caller's context, so the
     * repository can outlive any one screen.
     */
    private MontageDataRepository() {
        groupDao = DBHelper.getMontageItemCache(BaseApplication.getApplication());
        materialDao = DBHelper.getMontageCache(BaseApplication.getApplication());
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from building two
     * repositories.
     */
    public static MontageDataRepository getInstance() {
        if (null == instance) {
            synchronized (MontageDataRepository.class) {
                if (null == instance) {
                    instance = new MontageDataRepository();
                }
            }
        }
        return instance;
    }

    public List<MontageGroup> getGroups(int flag) {
        return groupDao.getByFaceType(flag);
    }

    public List<MontageMaterialEntity> getMaterials(String groupCategoryId, int flag) {
        return materialDao.getByNameAndCount(groupCategoryId, flag);
    }

    public List<MontageMaterialEntity> getAllMaterials() {
        return materialDao.getAllItems();
    }

    public List<String> getMaterialNames() {
        return materialDao.getPaidGoodsIds();
    }

    public int countGroups() {
        return groupDao.countItems();
    }

    public int countMaterials() {
        return materialDao.count();
    }

    public List<MontageGroup> getAllGroups() {
        return groupDao.getAllGroups();
    }

    public List<MontageMaterialEntity> getMaterialsByPair(String groupCategoryId, String genderCode, int flag) {
        return materialDao.getByNameAndTag(groupCategoryId, genderCode, flag);
    }

    public List<String> getStoredMaterialNames() {
        return materialDao.getAllMaterialIds();
    }

    /**
     * 数据库存储的分组名集合
     */
    public List<String> getGroupNames() {
        return groupDao.getCategoryIds();
    }


    /**
     * 保存素材信息
     */
    public void saveMaterials(List<MontageMaterialJsonBean.MontageMaterialData> materials) {
        // Each item becomes a new entity written with updateItem, in list order, and both
        // new-flags are forced to 0, unlike saveMaterial, which sets them from gender. An empty
        // list writes nothing.
        for (MontageMaterialJsonBean.MontageMaterialData material : materials) {
            MontageMaterialEntity entity = new MontageMaterialEntity();
            entity.setCategoryId(material.getCategoryId());
            entity.setEntityId(material.getId());
            entity.setMd5(material.getFileMd5());
            entity.setIconUrl(material.getIconUrl());
            entity.setMaterialNum(material.getMaterialId());
            entity.setMaterialType(material.getType());
            entity.setFileUrl(material.getFileUrl());
            entity.setMaterialName(material.getName());
            entity.setMaterialSort(material.getSort());
            entity.setMaterialDownloadType(material.getDownloadType());
            entity.setStatus(material.getStatus());
            entity.setMaterialAvailable(material.getIsAvailable());
            entity.setMaterialGender(material.getGender());
            entity.setGoodsId(material.getGoodsId());
            entity.setPaid(material.getIsPaid());
            entity.setSampleUrl(material.getPaidIcon());
            entity.setLimitVersion(material.getVrsionLimit());
            entity.setNewGirl(0);
            entity.setNewMan(0);

            materialDao.updateItem(entity);
        }
    }

    /**
     * Applies the same field copy and display-type rule as insertGroup to each group in order,
     * storing each with updateItem.
     */
    public void saveGroups(@NonNull List<MontageGroupJsonBean.MontageGroupData> groups) {
        for (MontageGroupJsonBean.MontageGroupData group : groups) {
            MontageGroup entity = new MontageGroup();
            entity.setCategoryId(group.getCategoryId());
            entity.setGroupName(group.getName());
            entity.setIconUrl(group.getIcon());
            entity.setId(group.getId());
            entity.setGroupType(group.getType());
            entity.setGroupSort(group.getSort());
            entity.setAvailable(group.isAvailable());
            // Display type follows the group type: 9 gives 2, 7 gives 1, and any other type, for
            // example 0, gives 3. insertGroup and updateGroup repeat this mapping, so the three
            // methods stay consistent only if they change together.
            if (group.getType() == 9) {
                entity.setDisplayType(2);
            } else if (group.getType() == 7) {
                entity.setDisplayType(1);
            } else {
                entity.setDisplayType(3);
            }

            groupDao.updateItem(entity);
        }
    }

    /**
     * 保存素材信息
     */
    public void saveMaterial(MontageMaterialJsonBean.MontageMaterialData material) {
        // Single-material save that, unlike saveMaterials, marks the new entity as new for one or
        // both genders before writing it with updateItem.
        MontageMaterialEntity entity = new MontageMaterialEntity();
        entity.setCategoryId(material.getCategoryId());
        entity.setEntityId(material.getId());
        entity.setMd5(material.getFileMd5());
        entity.setIconUrl(material.getIconUrl());
        entity.setMaterialNum(material.getMaterialId());
        entity.setMaterialType(material.getType());
        entity.setFileUrl(material.getFileUrl());
        entity.setMaterialName(material.getName());
        entity.setMaterialSort(material.getSort());
        entity.setMaterialDownloadType(material.getDownloadType());
        entity.setStatus(material.getStatus());
        entity.setMaterialAvailable(material.getIsAvailable());
        entity.setMaterialGender(material.getGender());
        entity.setGoodsId(material.getGoodsId());
        entity.setPaid(material.getIsPaid());
        entity.setSampleUrl(material.getPaidIcon());
        // Gender 1 sets only newGirl to 1, gender 2 sets only newMan to 1, and any other value,
        // such as 0, sets both. The flag that is not set keeps whatever value the freshly built
        // entity holds.
        if (material.getGender() == 1) {
            entity.setNewGirl(1);
        } else if (material.getGender() == 2) {
            entity.setNewMan(1);
        } else {
            entity.setNewGirl(1);
            entity.setNewMan(1);
        }
        entity.setLimitVersion(material.getVrsionLimit());

        materialDao.updateItem(entity);

    }

    /**
     * 更新分组信息
     */
    public void updateGroup(MontageGroupJsonBean.MontageGroupData group) {
        // Same copy and display-type rule as insertGroup, but the entity is written with putItem
        // instead of updateItem.
        MontageGroup entity = new MontageGroup();
        entity.setCategoryId(group.getCategoryId());
        entity.setGroupName(group.getName());
        entity.setIconUrl(group.getIcon());
        entity.setId(group.getId());
        entity.setGroupType(group.getType());
        entity.setGroupSort(group.getSort());
        entity.setAvailable(group.isAvailable());
        if (group.getType() == 9) {
            entity.setDisplayType(2);
        } else if (group.getType() == 7) {
            entity.setDisplayType(1);
        } else {
            entity.setDisplayType(3);
        }

        groupDao.putItem(entity);
    }

    /**
     * 从数据中获取素材集合
     */
    public List<String> getMaterialIdsByGroup(int limitVersion) {
        // limitVersion is the only argument passed to the cache query; no version comparison
        // happens in this class.
        return materialDao.getPaidGoodsIdsByFaceType(limitVersion);
    }

    /**
     * 更新素材信息，沿用旧记录的新素材标记
     */
    public void saveMaterialWithState(MontageMaterialJsonBean.MontageMaterialData material, final MontageMaterialEntity temp) {
        // temp supplies only the two new-flags, so refreshing every other field from the JSON
        // leaves the stored new markers as they were; a null temp throws before anything is
        // written.
        MontageMaterialEntity entity = new MontageMaterialEntity();
        entity.setCategoryId(material.getCategoryId());
        entity.setEntityId(material.getId());
        entity.setMd5(material.getFileMd5());
        entity.setIconUrl(material.getIconUrl());
        entity.setMaterialNum(material.getMaterialId());
        entity.setMaterialType(material.getType());
        entity.setFileUrl(material.getFileUrl());
        entity.setMaterialName(material.getName());
        entity.setMaterialSort(material.getSort());
        entity.setMaterialDownloadType(material.getDownloadType());
        entity.setStatus(material.getStatus());
        entity.setMaterialAvailable(material.getIsAvailable());
        entity.setMaterialGender(material.getGender());
        entity.setGoodsId(material.getGoodsId());
        entity.setPaid(material.getIsPaid());
        entity.setSampleUrl(material.getPaidIcon());

        entity.setLimitVersion(material.getVrsionLimit());
        entity.setNewGirl(temp.getNewGirl());
        entity.setNewMan(temp.getNewMan());

        // Written with putItem, the same call updateMaterial uses for entities the caller built.
        materialDao.putItem(entity);
    }

    /**
     * 缓存分组数据
     */
    public void insertGroup(MontageGroupJsonBean.MontageGroupData group) {
        // Single-group counterpart of saveGroups, also written with updateItem.
        MontageGroup entity = new MontageGroup();
        entity.setCategoryId(group.getCategoryId());
        entity.setGroupName(group.getName());
        entity.setIconUrl(group.getIcon());
        entity.setId(group.getId());
        entity.setGroupType(group.getType());
        entity.setGroupSort(group.getSort());
        entity.setAvailable(group.isAvailable());
        if (group.getType() == 9) {
            entity.setDisplayType(2);
        } else if (group.getType() == 7) {
            entity.setDisplayType(1);
        } else {
            entity.setDisplayType(3);
        }

        groupDao.updateItem(entity);
    }

    /**
     * 存储 更新素材
     */
    public void updateMaterial(MontageMaterialEntity temp) {
        // Stores the caller's entity exactly as given; nothing is copied or derived here.
        materialDao.putItem(temp);
    }

    /**
     * 存储 更新分组
     */
    public void updateGroupEntity(MontageGroup temp) {
        groupDao.putItem(temp);
    }


    public List<String> getMaterialIdsByCategory(String categoryId, int flag) {
        return materialDao.getNamesByPrefix(categoryId, flag);
    }

    /**
     * Passes the category id, the increase value and the type to the group cache's setVisibility
     * in that order, with no checks of its own.
     */
    public void updateGroupCount(String categoryId, int increase, int type) {
        groupDao.setVisibility(categoryId, increase, type);
    }
}
