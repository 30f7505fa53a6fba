package com.elrovio.camera.montage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.drarerix.came.materialmanager.MaterialDownloadManager;
import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.utils.net.ContextChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.beauty.helper.check.FileChecker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

/**
 * The material pages of the avatar dress-up: the groups of materials for the session's gender (the
 * shape groups are on the adjust pages), the material the user taps, the ones put on, and their
 * downloads.
 */
public class MontageMaterialViewModel extends AndroidViewModel {

    private final MontageDataRepository repository = MontageDataRepository.getInstance();
    private final MutableLiveData<List<MontageGroup>> groupsLiveData = new MutableLiveData<>();
    /** A material put on: its page shows the new selection. */
    private final MutableLiveData<MontageMaterialEntity> refreshLiveData = new MutableLiveData<>();
    /** The material the user tapped. */
    private final MutableLiveData<MontageMaterialEntity> clickLiveData = new MutableLiveData<>();
    /** A material marked or unmarked as a favourite. */
    private final MutableLiveData<MontageMaterialEntity> favoriteLiveData = new MutableLiveData<>();
    /** The photo picked for the avatar. */
    private final MutableLiveData<String> selectedImagePath = new MutableLiveData<>();
    /** The ids each put-on material sent to the avatar, by its selection key. */
    private final Map<String, List<String>> appliedIds = new HashMap<>();
    private final MaterialDownloadManager downloadManager = new MaterialDownloadManager();
    private List<MontageGroup> groups = new ArrayList<>();
    private int currentIndex;
    private int currentType;
    private int selectedPosition;
    private int selectedCategoryType;

    public MontageMaterialViewModel(@NonNull Application application) {
        super(application);
    }

    /** Reads the material groups of the session's gender off the main thread. */
    public void loadMaterials() {
        TaskRunner.execute(new NamedTask("LoadMontageGroups") {
            @Override
            public void execute() {
                List<MontageGroup> loaded = new ArrayList<>();
                List<MontageGroup> stored = repository.getGroups(MontageSessionManager.getInstance().getGender());
                if (stored != null) {
                    for (MontageGroup group : stored) {
                        if (!MontageConfig.isBeautyType(group.getGroupType())) {
                            loaded.add(group);
                        }
                    }
                }
                groups = loaded;
                groupsLiveData.postValue(loaded);
            }
        });
    }

    /** The materials of a group for the session's gender; read off the main thread. */
    List<MontageMaterialEntity> getMaterials(String categoryId) {
        List<MontageMaterialEntity> materials = repository.getMaterials(categoryId, MontageSessionManager.getInstance().getGender());
        return materials == null ? Collections.<MontageMaterialEntity>emptyList() : materials;
    }

    public List<MontageGroup> getGroups() {
        return groups;
    }

    public MutableLiveData<List<MontageGroup>> getGroupsLiveData() {
        return groupsLiveData;
    }

    public MutableLiveData<MontageMaterialEntity> getRefreshLiveData() {
        return refreshLiveData;
    }

    public MutableLiveData<MontageMaterialEntity> getClickLiveData() {
        return clickLiveData;
    }

    public MutableLiveData<MontageMaterialEntity> getFavoriteLiveData() {
        return favoriteLiveData;
    }

    public MutableLiveData<String> getSelectedImagePath() {
        return selectedImagePath;
    }

    /** The page of the group with the category, or -1. */
    public int getPageIndex(String categoryId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getCategoryId().equals(categoryId)) {
                return i;
            }
        }
        return -1;
    }

    /** The type of the group with the category, or -1. */
    public int getTypeOf(String categoryId) {
        int index = getPageIndex(categoryId);
        return index < 0 ? -1 : groups.get(index).getGroupType();
    }

    /** A paid material needs buying unless a subscription or an earlier purchase covers it. */
    public boolean needsPurchase(MontageMaterialEntity entity) {
        return entity.getPaid() == 1 && !SubscribePrefs.isNotExpired()
                && !CameraPreferences.isPurchased(entity.getGoodsId());
    }

    /** Puts the material on in its group, taking the group's former one off. */
    public void setSelectedMaterial(MontageMaterialEntity entity) {
        int index = getPageIndex(entity.getCategoryId());
        if (index >= 0) {
            MontageGroup group = groups.get(index);
            if (group.getSelectedMaterial() != null && group.getSelectedMaterial() != entity) {
                group.getSelectedMaterial().setSelected(false);
            }
            group.setSelectedMaterial(entity);
        }
        entity.setSelected(true);
        refreshLiveData.postValue(entity);
    }

    /**
     * The ids that put the material on the avatar: the id the server made for a single material,
     * else the material's own; they are kept to put it on again.
     */
    public List<String> getApplyIds(MontageMaterialEntity entity) {
        List<String> ids = new ArrayList<>();
        ids.add(entity.isSingleMaterial() ? entity.getDressUpId() : entity.getMaterialId());
        appliedIds.put(entity.getSelectionKey(), ids);
        return ids;
    }

    /** The ids a material already put on sent, to send again. */
    public List<String> getSelectedIds(String selectionKey) {
        List<String> ids = appliedIds.get(selectionKey);
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    /**
     * Downloads and unpacks the material; once it is ready it counts as tapped again, which puts
     * it on.
     */
    public void downloadMaterial(MontageMaterialEntity entity) {
        entity.setClicked(true);
        if (!ContextChecker.isNetworkAvailable(BaseApplication.getApplication())
                || downloadManager.isDownloading(entity.getFileUrl())
                || downloadManager.isWaiting(entity.getFileUrl())) {
            return;
        }
        entity.setDownloadState(MontageMaterialEntity.DownloadState.STATE_DOWNLOADING);
        MaterialDownloadTask task = MaterialDownloadTask.create(entity.getFileUrl(),
                MontageConfig.getMaterialDir() + entity.getFileName(true)).setOnSuccessListener((t, path) -> {
            if (FileChecker.verify(path, entity.getMd5()) && FileUtils.unzip(path)) {
                entity.setLocalPath(MontageConfig.getMaterialDir() + entity.getFileName(false));
                entity.setDownloadState(MontageMaterialEntity.DownloadState.STATE_DOWNLOADED);
                clickLiveData.postValue(entity);
            } else {
                entity.setDownloadState(MontageMaterialEntity.DownloadState.STATE_FAILED);
            }
        }).setOnFailureListener(t -> entity.setDownloadState(MontageMaterialEntity.DownloadState.STATE_FAILED));
        downloadManager.addTask(task);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }


    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedCategoryType(int selectedCategoryType) {
        this.selectedCategoryType = selectedCategoryType;
    }

    public int getSelectedCategoryType() {
        return selectedCategoryType;
    }
}
