/*
 * A process-wide singleton over the app's AR materials. Groups, materials and paid infos are read
 * from and written to ArMaterialManager, per-material makeup and shape levels live in preferences,
 * and each material's package is downloaded into its own folder under the app's files. The groups
 * list is cached only by loadLocal, and startUpdate also marks as not downloaded any material
 * whose folder is gone. A download runs on TaskRunner: it reports PROGRESS at once, then one of
 * CANCELLED, SUCCESS or FAILED to every registered listener. Cancelling only flags the material
 * and takes effect once the download returns.
 */
package com.drarerix.came.materialmanager;

import android.app.Activity;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.FileDownloader;
import com.drarerix.came.util.common.PreferenceUtil;
import com.drarerix.came.util.task.NamedTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.imagecache.ArMaterialManager;

/**
 * The AR materials of the camera: the stored materials, groups and paid infos (through
 * ArMaterialManager), their downloads into the app's files, and the makeup and shape levels that
 * the user set per material. Download states go to the listeners as in EffectManager.
 */
public class CameraArMaterialManager {

    /**
     * Preference file holding the levels. Keys are a prefix plus the material number; for material
     * 12 they are makeup_12 and shape_12.
     */
    private static final String TABLE = "ar_material_levels";
    private static final String KEY_MAKEUP = "makeup_";
    private static final String KEY_SHAPE = "shape_";

    /** getMaterialsByState: the downloaded materials. */
    public static final int STATE_DOWNLOADED = 3;

    /**
     * Volatile, so other threads see a fully built instance under the double-checked locking in
     * getInstance.
     */
    private static volatile CameraArMaterialManager instance;

    private final Context context;
    private final ArMaterialManager store;
    /**
     * Copy-on-write, so the download thread can iterate while listeners are added or removed,
     * including a listener removing itself from inside its own callback.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the numbers of materials cancelled while downloading. It is synchronized because
     * cancelDownload and the download task may run on different threads.
     */
    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<>());
    private List<ArMaterialGroup> groups;
    private boolean initialized;
    /**
     * Volatile because it may be set on a different thread from the one reading
     * isPersonalRecommend.
     */
    private volatile boolean hotRankLoaded;

    private CameraArMaterialManager(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.store = ArMaterialManager.getInstance(this.context);
    }

    public static CameraArMaterialManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CameraArMaterialManager.class) {
                if (instance == null) {
                    // The first call decides the context and later calls ignore their argument; a
                    // null context falls back to BaseApplication.
                    instance = new CameraArMaterialManager(context == null ? BaseApplication.getApplication() : context);
                }
            }
        }
        return instance;
    }

    public static CameraArMaterialManager getInstance() {
        return getInstance(null);
    }

    /** The stored hot ranking matched the local materials and ordered them. */
    public void setHotRankLoaded(boolean hotRankLoaded) {
        this.hotRankLoaded = hotRankLoaded;
    }

    public static CameraArMaterialManager getDefault() {
        return getInstance();
    }

    public static CameraArMaterialManager from(Context context) {
        return getInstance(context);
    }

    // ---- loading ----

    /** Reads the groups from the database. */
    public void loadLocal() {
        // May be null until loaded, and getGroups passes that null on; getCategories reads the
        // store instead when the cache is empty.
        groups = store.getGroups();
    }

    public void loadFromDb(Context context) {
        loadLocal();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Activity activity) {
        loadLocal();
        initialized = true;
    }

    /** Reads the stored data and puts the materials whose files were lost back to not downloaded. */
    public void startUpdate(Context context) {
        loadLocal();
        List<ArMaterial> lost = new ArrayList<>();
        for (ArMaterial material : getMaterials()) {
            // Only materials marked downloaded that have a file URL are checked; a missing folder
            // resets the flag. Example: material 7 marked downloaded with no files/ar/7 is set to
            // 0 and written back.
            if (material.getIsDownload() == 1 && material.getFileUrl() != null && !getMaterialDir(material).exists()) {
                material.setIsDownload(0);
                lost.add(material);
            }
        }
        // One batched write, skipped when nothing changed.
        if (!lost.isEmpty()) {
            store.updateMaterials(lost);
        }
    }

    public void load(Context context) {
        startUpdate(context);
    }

    public void checkUpdate(Context context) {
        startUpdate(context);
    }

    public void reload(Context context) {
        startUpdate(context);
    }

    public void register(Context context) {
        // Runs the local load only once, until reset clears the flag.
        if (!initialized) {
            loadLocal();
            initialized = true;
        }
    }

    public void refresh() {
        loadLocal();
    }

    public void reset() {
        // Drops the cache and the flag, so the next register or initialize loads again.
        groups = null;
        initialized = false;
    }

    // ---- materials and groups ----

    public List<ArMaterialGroup> getGroups() {
        return groups;
    }

    public List<ArMaterialGroup> getCategories() {
        // Falls back to a fresh store read without caching it.
        return groups == null ? store.getGroups() : groups;
    }

    public ArMaterialGroup getGroup(int number) {
        return store.getGroup(number);
    }

    public List<ArMaterial> getMaterials() {
        List<ArMaterial> all = store.getAllMaterials();
        // Never null, so callers can loop without a check.
        return all == null ? new ArrayList<>() : all;
    }

    public ArMaterial getMaterial(int number) {
        return store.getMaterial(number);
    }

    public ArMaterial getMaterialById(int number) {
        return getMaterial(number);
    }

    public ArMaterial findMaterial(int number) {
        return getMaterial(number);
    }

    public ArMaterial getMaterialEntity(int number) {
        return getMaterial(number);
    }

    public List<ArMaterial> getMaterialsByIds(List<Integer> numbers) {
        return store.getMaterialsByIds(numbers);
    }

    public List<ArMaterial> getMaterialsByGroup(int groupNumber) {
        return store.getMaterialsOfGroup(groupNumber);
    }

    public List<ArMaterial> getMaterialsByState(int state) {
        List<ArMaterial> result = new ArrayList<>();
        for (ArMaterial material : getMaterials()) {
            // Any state other than STATE_DOWNLOADED returns every material. Example: 3 gives only
            // materials with isDownload 1, while 0 gives all of them.
            if (state != STATE_DOWNLOADED || material.getIsDownload() == 1) {
                result.add(material);
            }
        }
        return result;
    }

    /** The featured materials. */
    public List<ArMaterial> getSpecialGroupMaterials() {
        List<ArMaterial> result = new ArrayList<>();
        for (ArMaterial material : getMaterials()) {
            if (material.getIsFeatured() == 1) {
                result.add(material);
            }
        }
        return result;
    }

    /** The materials that a paid info locks, which a reward video can unlock. */
    public List<ArMaterial> getRewardedMaterials() {
        List<ArMaterial> result = new ArrayList<>();
        for (ArMaterial material : getMaterials()) {
            if (material.getArMaterialPaidInfoNumber() != 0) {
                result.add(material);
            }
        }
        return result;
    }

    /** Stores materials found elsewhere (search results), so they can be used like the others. */
    public void setMaterials(List<ArMaterial> materials) {
        // Null or empty lists make no store call.
        if (materials != null && !materials.isEmpty()) {
            store.insertMaterials(materials);
        }
    }

    public void insertMaterial(ArMaterial material) {
        store.insertMaterial(material);
    }

    public void addMontageMaterial(ArMaterial material) {
        insertMaterial(material);
    }

    public void updateMaterial(ArMaterial material) {
        store.updateMaterial(material);
    }

    /** Remembers when a material was last used. */
    public void markUsed(ArMaterial material) {
        if (material != null) {
            // Reuses the download time field as the last-used time.
            material.setDownloadTime(System.currentTimeMillis());
            updateMaterial(material);
        }
    }

    public void onMaterialUsed(ArMaterial material) {
        markUsed(material);
    }

    /** Takes the materials off the device: their files go, they count as not downloaded. */
    public void deleteMaterials(Context context, List<ArMaterial> materials) {
        for (ArMaterial material : materials) {
            // Each folder is removed and its flags reset, then one batched store update runs at
            // the end; the list must not be null.
            FileUtils.deleteDirectory(getMaterialDir(material), true);
            material.setIsDownload(0);
            material.setDownloadProgress(0);
        }
        store.updateMaterials(materials);
    }

    public boolean isInstalled(ArMaterial material) {
        return material != null && material.getIsDownload() == 1;
    }

    // ---- paid infos ----

    /** The paid info number of a material; 0 means it is free. */
    public int getPayType(int number) {
        ArMaterial material = getMaterial(number);
        // An unknown number counts as free.
        return material == null ? 0 : material.getArMaterialPaidInfoNumber();
    }

    public int getGroupId(int number) {
        return getPayType(number);
    }

    public int findMaterialIndex(int number) {
        return getPayType(number);
    }

    public List<ArMaterialPaidInfo> getPaidInfos() {
        return store.getPaidInfos();
    }

    public ArMaterialPaidInfo getPaidInfo(int paidInfoNumber) {
        List<ArMaterialPaidInfo> infos = getPaidInfos();
        // Zero is the free value, so it never matches a paid info; otherwise the stored infos are
        // scanned in order.
        if (infos != null && paidInfoNumber != 0) {
            for (ArMaterialPaidInfo info : infos) {
                if (info.getNumber() == paidInfoNumber) {
                    return info;
                }
            }
        }
        return null;
    }

    public ArMaterialPaidInfo findPaidInfo(int paidInfoNumber) {
        return getPaidInfo(paidInfoNumber);
    }

    public void savePaidInfos(List<ArMaterialPaidInfo> infos) {
        store.updatePaidInfos(infos);
    }

    // ---- makeup and shape levels ----

    public boolean isAdjustable(ArMaterial material) {
        // A material is adjustable when either of its default levels, make or beauty, is above
        // zero.
        return material != null && (material.getMakeLevel() > 0 || material.getBeautyLevel() > 0);
    }

    public boolean hasMakeupEffect(ArMaterial material) {
        return isAdjustable(material);
    }

    public int getMakeLevelValue(ArMaterial material) {
        // The saved level when there is one, else the material's own default level.
        return PreferenceUtil.getInt(context, TABLE, KEY_MAKEUP + material.getNumber(), material.getMakeLevel());
    }

    public int getMakeupValue(ArMaterial material) {
        return getMakeLevelValue(material);
    }

    public int getBeautyLevelValue(ArMaterial material) {
        return PreferenceUtil.getInt(context, TABLE, KEY_SHAPE + material.getNumber(), material.getBeautyLevel());
    }

    public int getBeautyValue(ArMaterial material) {
        return getBeautyLevelValue(material);
    }

    public void saveMakeupLevel(ArMaterial material, int level) {
        PreferenceUtil.putInt(context, TABLE, KEY_MAKEUP + material.getNumber(), level);
    }

    public void saveShapeLevel(ArMaterial material, int level) {
        PreferenceUtil.putInt(context, TABLE, KEY_SHAPE + material.getNumber(), level);
    }

    /** The makeup level the user set on a material, -1 when none was set. */
    public int getSliderValue(int number) {
        // Unlike getMakeLevelValue, this falls back to -1 rather than the default, so it shows
        // whether the user ever saved a level.
        return PreferenceUtil.getInt(context, TABLE, KEY_MAKEUP + number, -1);
    }

    /** Whether the hot list is ordered by the stored (personal) hot ranking rather than by region. */
    public boolean isPersonalRecommend() {
        return hotRankLoaded;
    }

    // ---- downloads ----

    public void addDownloadListener(DownloadListener listener) {
        // Duplicates and null are ignored, so a listener hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        addDownloadListener(listener);
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(DownloadListener listener) {
        removeDownloadListener(listener);
    }

    public File getMaterialDir(ArMaterial material) {
        // Example: material 12 unpacks under files/ar/12 in the app's private storage.
        return new File(context.getFilesDir(), "ar" + File.separator + material.getNumber());
    }

    /** Downloads the material's package into its folder and unpacks it there. */
    public void download(final ArMaterial material, final String source, boolean showLoading) {
        // A material that is already downloading is left alone, so a second request starts nothing
        // and reports nothing.
        if (material == null || material.getIsDownloading() == 1) {
            return;
        }
        material.setIsDownloading(1);
        material.setDownloadProgress(0);
        // Clears a cancel left over from an earlier run, so it cannot stop this one.
        cancelled.remove(material.getNumber());
        // Listeners hear PROGRESS on the calling thread before the task starts; the final state
        // comes from the task's thread.
        notifyState(material, EffectManager.STATE_PROGRESS, source);
        TaskRunner.execute(new NamedTask("ArMaterialDownload") {
            @Override
            public void execute() {
                File dir = getMaterialDir(material);
                String zip = FileDownloader.download(material.getFileUrl(), dir.getAbsolutePath());
                // Downloading and unpacking must both succeed. The zip is deleted in either case,
                // so only the unpacked files stay.
                boolean ok = zip != null && FileUtils.unzip(zip);
                if (zip != null) {
                    new File(zip).delete();
                }
                // Cleared before the cancel check, so a cancelled material can be downloaded
                // again.
                material.setIsDownloading(0);
                // remove returns whether the number was flagged and consumes the cancel. The files
                // are already on disk, but the material stays not downloaded, and listeners get
                // CANCELLED without onDownloadFinished.
                if (cancelled.remove(material.getNumber())) {
                    notifyState(material, EffectManager.STATE_CANCELLED, source);
                    return;
                }
                if (ok) {
                    material.setIsDownload(1);
                    material.setDownloadProgress(100);
                    material.setDownloadTime(System.currentTimeMillis());
                    // The downloaded state is stored before SUCCESS is announced, so a listener
                    // that reads the store then sees the material installed.
                    updateMaterial(material);
                    for (DownloadListener listener : listeners) {
                        listener.onProgress(material, 100);
                    }
                }
                notifyState(material, ok ? EffectManager.STATE_SUCCESS : EffectManager.STATE_FAILED, source);
                for (DownloadListener listener : listeners) {
                    listener.onDownloadFinished();
                }
            }
        });
    }

    public void cancelDownload(ArMaterial material) {
        // Only a running download can be flagged; otherwise the call does nothing.
        if (material != null && material.getIsDownloading() == 1) {
            cancelled.add(material.getNumber());
        }
    }

    public void cancelAll() {
        // Flags every material that is currently downloading.
        for (ArMaterial material : getMaterials()) {
            cancelDownload(material);
        }
    }

    private void notifyState(ArMaterial material, int state, String source) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadStateChanged(material, state, source);
        }
    }
}
