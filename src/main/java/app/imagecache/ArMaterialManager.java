/*
 * Serves as one shared instance over three caches from ArDatabaseFactory (materials, groups and
 * paid infos), with one static lock object per cache. Reads run on the caller's thread inside the
 * matching lock. Writes are wrapped in the NamedTask subclasses of this package and handed to
 * TaskRunner.submit, and return without a result. Those tasks reach materialDao, groupDao,
 * paidInfoDao and the locks directly, which is why those members are package-private. Several list
 * readers post-process what the cache returns: they filter by device capability, drop expired
 * entries, rank by a stored hot list, or splice in placeholder entries at fixed positions.
 */
package app.imagecache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.beauty.pref.ArMaterialConfig;
import app.cache.ArMaterialCache;
import app.cache.ArMaterialGroupCache;
import app.cache.ArMaterialPaidInfoCache;

import com.elrovio.camera.ArExpiryTable;
import com.elrovio.camera.ardata.ArHotRank;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.webview.utils.GsonHelper;
import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArDiyMaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 异步修改ArMaterial/ArMaterialGroup/ArMaterialPaidInfo缓存
 */
public class ArMaterialManager {

    /**
     * Package-private so the task classes can write through it; the same holds for groupDao and
     * paidInfoDao.
     */
    ArMaterialCache materialDao;
    ArMaterialGroupCache groupDao;
    ArMaterialPaidInfoCache paidInfoDao;
    /**
     * Static and shared with the task classes, these locks order access per cache: materialLock
     * guards materialDao, groupLock guards groupDao and paidInfoLock guards paidInfoDao.
     */
    static final Object materialLock = new Object();
    static final Object groupLock = new Object();
    static final Object paidInfoLock = new Object();

    /**
     * Private so that getInstance is the only way to build the caches.
     */
    private ArMaterialManager(Context context) {
        this.materialDao = ArDatabaseFactory.getArMaterialCache(context);
        this.groupDao = ArDatabaseFactory.getArMaterialGroupCache(context);
        this.paidInfoDao = ArDatabaseFactory.getArMaterialPaidInfoCache(context);
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ArMaterialManager instance;

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * racing threads from both constructing one. A context passed on any later call is ignored.
     */
    public static ArMaterialManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ArMaterialManager.class) {
                if (instance == null) {
                    instance = new ArMaterialManager(context);
                }
            }
        }
        return instance;
    }

    public List<ArMaterial> getAllMaterials() {
        synchronized (materialLock) {
            return materialDao.getAll();
        }
    }

    /**
     * The task keeps a reference to the list, not a copy, so changing the list before the task
     * runs changes what is written.
     */
    public void insertMaterials(List<ArMaterial> materials) {
        TaskRunner.submit(new InsertMaterialsTask(this, "insertArMaterials", materials));
    }

    @Nullable
    public ArMaterial getMaterial(int id) {
        // Any exception from the lookup is caught here, so a null return means either no such
        // material or a failed read.
        try {
            synchronized (materialLock) {
                return materialDao.getItem(id);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return null;
    }

    public void insertMaterial(ArMaterial ar) {
        TaskRunner.submit(new InsertMaterialTask(this, "insertArMaterial", ar));
    }

    /**
     * The queued task looks the material up by id and removes whatever that lookup returns.
     */
    public void deleteMaterial(int id) {
        TaskRunner.submit(new DeleteMaterialTask(this, "deleteArMaterial", id));
    }

    public void deleteMaterials(List<ArMaterial> materials) {
        TaskRunner.submit(new DeleteMaterialsTask(this, "deleteArMaterials", materials));
    }

    public void updateMaterial(ArMaterial ar) {
        TaskRunner.submit(new UpdateMaterialTask(this, "updateArMaterial", ar));
    }

    /**
     * Unlike insertMaterials, whose task calls updateAll, this task calls replaceAll on the cache.
     */
    public void updateMaterials(List<ArMaterial> materials) {
        TaskRunner.submit(new UpdateMaterialsTask(this, "updateArMaterials", materials));
    }

    @Nullable
    public List<ArMaterial> getFilteredMaterials() {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            materials = materialDao.getFavorite();
        }
        if (materials != null && !materials.isEmpty()) {
            if (!DeviceUtil.isAdvancedArEnabled(BaseApplication.getApplication())) {
                List<ArMaterial> invalidMaterials = new ArrayList<>();
                // Capability checks are queried once before the loop, not once per material.
                boolean isSurported3dMaterial = ImageSegmentExecutor.isSupport3d();
                for (ArMaterial material : materials) {
                    boolean supported = true;
                    if (material.getDbgEnable() == 1 && material.getIsBgDownload() != 1)
                        supported = false;
                    if (material.getIs3D() == 1 && !isSurported3dMaterial)
                        supported = false;
                    if (!supported)
                        invalidMaterials.add(material);
                }
                // Entries are collected and removed after the loop because removing inside a
                // for-each over the same list throws ConcurrentModificationException. removeAll
                // changes the list from getFavorite in place and drops every element equal to a
                // collected one.
                materials.removeAll(invalidMaterials);
            } else {
                List<ArMaterial> invalidMaterials = new ArrayList<>();
                boolean isSurported3dMaterial = ImageSegmentExecutor.isSupport3d();
                boolean isSupportPetStick = ImageSegmentExecutor.isSupportPet();
                boolean isSurportedHumanPostureMaterial = ImageSegmentExecutor.isSupportHumanPosture();
                boolean supportSkeletal = ImageSegmentExecutor.isSupportSkeletal();
                boolean supportFace3dV2 = ImageSegmentExecutor.isSupportFace3dV2();
                for (ArMaterial material : materials) {
                    boolean supported = true;
                    if (material.getDbgEnable() == 1 && material.getIsBgDownload() != 1)
                        supported = false;
                    if (material.getIs3D() == 1 && !isSurported3dMaterial)
                        supported = false;
                    if (material.getIsPet() == 1 && !isSupportPetStick)
                        supported = false;
                    if (material.getIsHumanPosture() == 1 && !isSurportedHumanPostureMaterial)
                        supported = false;
                    if (material.getIsSkeletal() == 1 && !supportSkeletal)
                        supported = false;
                    if (material.getIsFace3dV2() == 1 && !supportFace3dV2)
                        supported = false;
                    if (!supported)
                        invalidMaterials.add(material);
                }
                materials.removeAll(invalidMaterials);
            }
            return materials;
        }
        return null;
    }

    /**
     * Materials whose new end time (in seconds) has not passed yet.
     */
    @Nullable
    public List<ArMaterial> getUnexpiredMaterials() {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            materials = materialDao.getDownloaded();
        }
        List<ArMaterial> unexpiredMaterials = new ArrayList<>();
        // Now is converted to seconds to match getNewEndTime, and the >= test keeps an entry whose
        // end time equals now; for example, end 1000 and now 1000 is kept.
        long timestamp = System.currentTimeMillis() / 1000;
        if (materials != null && !materials.isEmpty()) {
            for (ArMaterial material : materials) {
                boolean b = material.getNewEndTime() >= timestamp;
                if (b) unexpiredMaterials.add(material);
            }
        }
        // This runs even when nothing was downloaded, so the result is never null: it is either an
        // empty list or a list holding just the placeholder.
        if (ArMaterialConfig.isNotRestricted()) {
            // The placeholder from createPlaceholderMaterial(2) goes at index 0, ahead of every
            // real entry.
            unexpiredMaterials.add(0, ArMaterialUtils.createPlaceholderMaterial(2));
        }
        return unexpiredMaterials;
    }

    public List<ArMaterial> getGroupMaterialsWithPlaceholder(int groupId) {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            // The whole body, config reads included, runs under materialLock. A group with no
            // materials gives a fresh empty list, so no placeholder is added then.
            materials = materialDao.getByGroup(groupId);
            if (materials == null || materials.isEmpty()) {
                return new ArrayList<>();
            } else {
                if (ArMaterialConfig.isArListH5Entrance(BaseApplication.getApplication())) {
                    // The H5 entrance entry has id and number -2, is marked downloaded at progress
                    // 100, and takes its thumbnail from the 500016 folder under the AR material
                    // directory.
                    ArMaterial placeholder = new ArMaterial();
                    placeholder.setId(-2L);
                    placeholder.setNumber(-2);
                    placeholder.setIsHot(0);
                    placeholder.setSort(0);
                    placeholder.setDownloadProgress(100);
                    placeholder.setIsDownload(1);
                    placeholder.setBgmFlag(0);
                    placeholder.setThumbnail(ArDiyMaterialUtils.getArMaterialDir(BaseApplication.getApplication())
                            + File.separator + "500016/thumb_500016.png");
                    placeholder.setIsDownloading(0);
                    materials.add(0, placeholder);
                }
                // The loop also visits the inserted entry. For each time-limited material, it
                // copies that id's travel-used flag from ArMaterialConfig onto the object, so the
                // returned objects are changed in place.
                for (int i = 0; i < materials.size(); i++) {
                    ArMaterial material = materials.get(i);
                    if (ArExpiryTable.isTimeLimitedMaterial(material)) {
                        material.setTravelArUsed(ArMaterialConfig.isTravelArUsed(BaseApplication.getApplication(), material.getId()));
                    }
                }
                return materials;
            }
        }
    }

    public List<ArMaterial> getMaterialsOfGroup(int groupNumber) {
        synchronized (materialLock) {
            return materialDao.getByGroup(groupNumber);
        }
    }

    @Nullable
    public List<ArMaterial> getMaterialsByGroups(List<ArMaterialGroup> groups) {
        // A null or empty groups list still reaches getByNumbers, as an empty number list. An
        // empty result becomes null.
        List<Integer> groupNumbers = new ArrayList<>();
        if (groups != null && !groups.isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                groupNumbers.add(groups.get(i).getNumber());
            }
        }
        List<ArMaterial> materials;
        synchronized (materialLock) {
            materials = materialDao.getByNumbers(groupNumbers);
        }
        if (materials == null || materials.isEmpty())
            return null;
        return materials;
    }

    @Nullable
    public List<ArMaterial> getRankedMaterials() {
        synchronized (materialLock) {
            List<ArMaterial> materials = null;
            String local = ArMaterialConfig.getArHotString(BaseApplication.getApplication());
            ArHotRank hotRank = GsonHelper.fromJson(local, ArHotRank.class);
            if (hotRank != null && hotRank.getHotRank() != null) {
                List<Integer> list = new ArrayList<>(hotRank.getHotRank().size());
                for (ArHotRank.ArHotRankItem rank : hotRank.getHotRank()) {
                    list.add(rank.getIdValue());
                }
                materials = materialDao.getByKeys(list);
                if (materials != null && !materials.isEmpty()) {
                    applyRanks(materials, hotRank.getHotRank());
                    // This is set only when the ranked lookup found something; the getTop
                    // fallbacks leave it untouched.
                    CameraArMaterialManager.getInstance().setHotRankLoaded(true);
                } else {
                    materials = materialDao.getTop();
                }
            } else {
                materials = materialDao.getTop();
            }
            if (materials == null || materials.isEmpty()) {
                if (materials == null) materials = new ArrayList<>();
                ArMaterial placeholder = materialDao.getItem(500016);
                if (placeholder != null) {
                    materials.add(placeholder);
                }
                if (ArMaterialConfig.isNotRestricted()) {
                    materials.add(0, ArMaterialUtils.createPlaceholderMaterial(1));
                }
                return materials;
            } else {
                // The placeholder is inserted before mergeWithDefault, so it counts toward the
                // first five. With four ranked materials the list has five entries, and the 500016
                // entry lands at index 5.
                if (ArMaterialConfig.isNotRestricted()) {
                    materials.add(0, ArMaterialUtils.createPlaceholderMaterial(1));
                }
                return mergeWithDefault(materials);
            }
        }
    }

    public List<ArMaterial> getMaterialsWithDefault() {
        // Never returns null. An empty recommended list becomes a list holding only the 500016
        // entry, or an empty list when that entry is missing; a non-empty one goes through
        // mergeWithDefault.
        synchronized (materialLock) {
            List<ArMaterial> materials = materialDao.getRecommended();
            if (materials == null || materials.isEmpty()) {
                ArMaterial placeholder = materialDao.getItem(500016);
                if (placeholder != null) {
                    materials = new ArrayList<>();
                    materials.add(placeholder);
                } else {
                    materials = new ArrayList<>();
                }
            } else {
                materials = mergeWithDefault(materials);
            }
            return materials;
        }
    }

    private List<ArMaterial> applyRanks(@NonNull List<ArMaterial> materials, @NonNull List<ArHotRank.ArHotRankItem> rankItemList) {
        // Removes the entry numbered 500016, which keeps it from appearing twice once
        // mergeWithDefault inserts it. Each other material gets the rank of the first item whose
        // id value equals its number; a material with no match keeps its old rankValue. The list
        // is then sorted in place, and getRankedMaterials relies on that and ignores the return
        // value. An exception stops the work and returns the list as far as it got.
        try {
            Iterator<ArMaterial> iter = materials.iterator();
            while (iter.hasNext()) {
                ArMaterial material = iter.next();
                if (material.getNumber() == 500016) {
                    iter.remove();
                } else {
                    for (ArHotRank.ArHotRankItem rankItem : rankItemList) {
                        if (material.getNumber() == rankItem.getIdValue()) {
                            material.setRankValue(rankItem.getRank());
                            break;
                        }
                    }
                }
            }
            // Ascending by rank: ranks 3, 1 and 2 come out as 1, 2, 3.
            Collections.sort(materials, (o1, o2) -> o1.getRankValue() - o2.getRankValue());
        } catch (Exception e) {
            Debug.a((Throwable) e);
        }
        return materials;
    }

    private List<ArMaterial> mergeWithDefaultChecked(List<ArMaterial> materials) {
        // Builds the same order as mergeWithDefault and is used when advanced AR is enabled. With
        // seven materials and the switch on, the result is m0 to m4, ar_giphy, 500016, m5, m6:
        // nine entries, because inserting ar_giphy at 5 pushes the 500016 entry to index 6.
        ArMaterial placeholder;
        synchronized (materialLock) {
            placeholder = materialDao.getItem(500016);
        }
        // Without a 500016 entry, the input comes back unchanged and no ar_giphy entry is added,
        // even with the switch on.
        if (placeholder == null) return materials;
        List<ArMaterial> merged = new ArrayList<>();
        ArMaterial ar_giphy = null;
        if (ArMaterialConfig.isArGiphySwitch(BaseApplication.getApplication())) {
            // The ar_giphy entry is a bare material with id -3 and isDownload 1.
            ar_giphy = new ArMaterial();
            ar_giphy.setId(-3L);
            ar_giphy.setIsDownload(1);
        }
        if (materials.size() < 5) {
            if (placeholder != null) {
                merged.add(placeholder);
            }
            merged.addAll(materials);
            if (ar_giphy != null) {
                merged.add(ar_giphy);
            }
        } else if (materials.size() == 5) {
            merged.addAll(materials);
            if (placeholder != null) {
                merged.add(placeholder);
            }
            if (ar_giphy != null) {
                merged.add(5, ar_giphy);
            }
        } else {
            merged.addAll(materials.subList(0, 5));
            if (placeholder != null) {
                merged.add(placeholder);
            }
            merged.addAll(materials.subList(5, materials.size()));
            if (ar_giphy != null) {
                merged.add(5, ar_giphy);
            }
        }
        return merged;
    }

    // Puts the default material 500016 after the first five entries and, when enabled, the giphy entry at index 5.
    private List<ArMaterial> mergeWithDefault(List<ArMaterial> materials) {
        // With fewer than five materials, the 500016 entry goes first and ar_giphy last; with the
        // switch on, [a, b, c] becomes [500016, a, b, c, ar_giphy]. The input list is never
        // modified; a new list is built.
        if (DeviceUtil.isAdvancedArEnabled(BaseApplication.getApplication())) {
            return mergeWithDefaultChecked(materials);
        }
        ArMaterial placeholder;
        synchronized (materialLock) {
            placeholder = materialDao.getItem(500016);
        }
        // A missing 500016 entry returns the input unchanged, with no ar_giphy entry.
        if (placeholder == null) return materials;
        List<ArMaterial> merged = new ArrayList<>();
        ArMaterial ar_giphy = null;
        if (ArMaterialConfig.isArGiphySwitch(BaseApplication.getApplication())) {
            ar_giphy = new ArMaterial();
            ar_giphy.setId(-3L);
            ar_giphy.setIsDownload(1);
        }
        if (materials.size() < 5) {
            merged.add(placeholder);
            merged.addAll(materials);
            if (ar_giphy != null) {
                merged.add(ar_giphy);
            }
        } else if (materials.size() == 5) {
            merged.addAll(materials);
            merged.add(placeholder);
            if (ar_giphy != null) {
                merged.add(5, ar_giphy);
            }
        } else {
            merged.addAll(materials.subList(0, 5));
            merged.add(placeholder);
            merged.addAll(materials.subList(5, materials.size()));
            if (ar_giphy != null) {
                merged.add(5, ar_giphy);
            }
        }
        return merged;
    }


    @Nullable
    public List<ArMaterial> getMaterialsByName(String name) {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            materials = materialDao.getByName(name);
        }
        if (materials == null || materials.isEmpty()) {
            return null;
        }
        return materials;
    }

    public List<ArMaterial> getMaterialsByIds(List<Integer> ids) {
        synchronized (materialLock) {
            return materialDao.getByIdList(ids);
        }
    }

    public List<ArMaterial> getDownloadedMaterials() {
        // Returns whatever getBuiltin gives, empty or null, without normalizing.
        synchronized (materialLock) {
            return materialDao.getBuiltin();
        }
    }

    @Nullable
    public List<ArMaterial> getCachedMaterials() {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            materials = materialDao.getAutoDownload();
        }
        if (materials == null || materials.isEmpty()) {
            return null;
        }
        return materials;
    }

    /**
     * Reads getCollected; an empty list becomes null.
     */
    public List<ArMaterial> getNewMaterials() {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            materials = materialDao.getCollected();
        }
        if (materials != null && !materials.isEmpty()) {
            return materials;
        }
        return null;
    }

    /**
     * Reads getHot; an empty list becomes null.
     */
    public List<ArMaterial> getTopMaterials() {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            materials = materialDao.getHot();
        }
        if (materials != null && !materials.isEmpty()) {
            return materials;
        }
        return null;
    }

    /**
     * An exception from getLatest is caught and returned as null, the same value as an empty
     * result.
     */
    public List<ArMaterial> getStoredMaterials() {
        List<ArMaterial> materials;
        synchronized (materialLock) {
            try {
                materials = materialDao.getLatest();
            } catch (Exception e) {
                return null;
            }
        }
        if (materials != null && !materials.isEmpty()) {
            return materials;
        }
        return null;
    }

    public List<ArMaterialGroup> getGroups() {
        synchronized (groupLock) {
            return groupDao.getAll();
        }
    }

    public ArMaterialGroup getGroup(int group) {
        synchronized (groupLock) {
            return groupDao.getItem(group);
        }
    }

    public void insertGroups(List<ArMaterialGroup> groups) {
        TaskRunner.submit(new InsertGroupsTask(this, "insertArMaterialGroups", groups));
    }

    public void deleteGroups(List<ArMaterialGroup> groups) {
        if (groups != null) {
            TaskRunner.submit(new DeleteGroupsTask(this, "deleteArMaterialGroups", groups));
        }
    }

    /**
     * Null or empty sets are ignored, so an empty set queues no task at all.
     */
    public void deleteGroupsNotIn(Set<Integer> groupIds) {
        if (groupIds != null && !groupIds.isEmpty()) {
            TaskRunner.submit(new DeleteGroupsNotInIdsTask(this, "deleteArMaterialGroupsNotInIds", groupIds));
        }
    }

    public List<ArMaterialPaidInfo> getPaidInfos() {
        // An empty result becomes null.
        List<ArMaterialPaidInfo> paidInfos = paidInfoDao.getAll();
        if (paidInfos == null || paidInfos.isEmpty()) {
            return null;
        }
        return paidInfos;
    }

    public void insertPaidInfos(List<ArMaterialPaidInfo> paidInfos) {
        TaskRunner.submit(new InsertPaidInfosTask(this, "insertArMaterialPaidInfos", paidInfos));
    }

    public void updatePaidInfo(ArMaterialPaidInfo paidInfo) {
        TaskRunner.submit(new UpdatePaidInfoTask(this, "updateArMaterialPaidInfo", paidInfo));
    }

    public void updatePaidInfos(List<ArMaterialPaidInfo> paidInfos) {
        TaskRunner.submit(new UpdatePaidInfosTask(this, "updateArMaterialPaidInfos", paidInfos));
    }


    public void deletePaidInfos(List<ArMaterialPaidInfo> paidInfos) {
        TaskRunner.submit(new DeletePaidInfosTask(this, "deleteArMaterialPaidInfos", paidInfos));
    }

    /**
     * Runs on the caller's thread, unlike the queued writes. Materials are cleared under
     * materialLock and then groups under groupLock, so the two clears are not one atomic step.
     * Paid infos are left as they are.
     */
    public void clearAll() {
        synchronized (materialLock) {
            materialDao.removeAll(materialDao.getAll());
        }
        synchronized (groupLock) {
            groupDao.removeAll(groupDao.getAll());
        }
    }
}
