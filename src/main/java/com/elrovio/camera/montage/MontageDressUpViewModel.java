/*
 * Drives the dress-up panel. It syncs category groups and materials from the server into a local
 * repository, downloads the material files that must be local, and decides whether the panel is
 * shown and whether the selected material's files already exist. Control runs requestGroups, then
 * GroupRequestCallback, requestMaterials, MaterialRequestCallback, applyDownloadedItems and
 * downloadMaterial, and each path ends in selectMaterial or postVisible(false). The update markers
 * stored in MontageConfig decide whether a response is saved whole or merged row by row.
 * dataSource, materialManager and isActive are never assigned by this class's own methods, so they
 * must be set before a callback or selectMaterial runs.
 */
package com.elrovio.camera.montage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.beauty.helper.check.FileChecker;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.ardata.ArBaseTask;
import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.MaterialDownloadManager;
import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ClickFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 换装 ViewModel
 */

public class MontageDressUpViewModel extends AndroidViewModel {

    /**
     * Value that getLocalVersion is compared against: a material whose local version equals this
     * has not been parsed yet, so selectMaterial starts ParseVersionTask instead of showing the
     * panel.
     */
    private static final int INVALID_ID = -1;

    /**
     * Compared with the entity's download type in applyDownloadedItems. TYPE_MIXED entries are
     * fetched while not yet downloaded, and TYPE_SINGLE entries are fetched whenever Wi-Fi is
     * available, whether or not they are already downloaded.
     */
    private static final int TYPE_SINGLE = 2;
    private static final int TYPE_MIXED = 3;

    // 分类初始化数据结果
    private MutableLiveData<Boolean> initLiveData = new MutableLiveData<>();

    // 更新规定分类id的素材界面
    private MutableLiveData<List<String>> categoryIdsLiveData = new MutableLiveData<>();

    /**
     * Posted true from applyIfSelected once the session manager accepts a material.
     */
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    /**
     * The material fragment posts true here when a single material has no dress-up id yet.
     */
    private MutableLiveData<Boolean> requestLiveData = new MutableLiveData<>();

    // 素材文件是否已存在
    MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    private MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    // 控制界面显隐
    MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();

    /** The material the avatar wears in the category page that was turned to. */
    private final MutableLiveData<MontageMaterialEntity> currentMaterialEvent = new MutableLiveData<>();

    /**
     * Local store of groups and materials; every callback below reads and writes through it, and
     * getCategories filters its groups by the session's current gender.
     */
    MontageDataRepository dataSource;

    /**
     * Last material passed to selectMaterial, applied again after downloads finish or a material
     * request fails; group number 6 is the case that requestMaterialsIfNeeded and selectMaterial
     * act on.
     */
    ArMaterial selectedMaterial;

    /**
     * While true, selectMaterial takes the hide branch even for a group-6 material; the last
     * successful download clears it before selecting again.
     */
    boolean isPending;

    private boolean isApplied;

    /**
     * Gates postVisible and the reselection after downloads; while false, visibility posts from
     * those paths are dropped.
     */
    boolean isActive;

    /**
     * Download queue used both to skip URLs already downloading or waiting and to detect, through
     * getTaskCount, when the last download has finished.
     */
    MaterialDownloadManager materialManager;

    /**
     * The init task is queued at construction, before any caller can observe the LiveData fields.
     */
    public MontageDressUpViewModel(@NonNull Application application) {
        super(application);
        loadInitialData();
    }

    private void loadInitialData() {
        TaskRunner.execute(new InitTask(this, "MONTAGE-DRESS-UP-INIT"));
    }

    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public MutableLiveData<MontageMaterialEntity> getCurrentMaterialEvent() {
        return currentMaterialEvent;
    }

    public MutableLiveData<Boolean> getVisibleLiveData() {

        return visibleLiveData;
    }

    /**
     * Groups for the gender currently held by the session manager, so a gender change alters the
     * result.
     */
    public List<MontageGroup> getCategories() {
        return dataSource.getGroups(MontageSessionManager.getInstance().getGender());
    }

    public MutableLiveData<List<String>> getCategoryIdsLiveData() {
        return categoryIdsLiveData;
    }

    public boolean isApplied() {
        return isApplied;
    }

    /**
     * A value that was never set (null) counts as hidden.
     */
    public boolean isShowing() {
        return visibleLiveData.getValue() != null && visibleLiveData.getValue();
    }

    public MutableLiveData<Boolean> getRequestLiveData() {
        return requestLiveData;
    }

    /**
     * Fetches the category list and merges it into the repository by category id, then either
     * hides the panel when no groups are stored or chains on to requestMaterials.
     */
    class GroupRequestCallback extends ArBaseTask<MontageGroupJsonBean> {

        GroupRequestCallback(Context context) {
            super(context);
        }

        @Override
        protected String buildUrl(Context context) {
            return DebugSwitch.getHostPrefix(context) + MontageConfig.getGroupUrl();
        }

        @NonNull
        @Override
        protected String getTaskKey() {
            return GroupRequestCallback.class.getName();
        }

        @Override
        protected void onSuccess(Context context, @Nullable MontageGroupJsonBean result) {
            // A null or empty response changes nothing and neither hides the panel nor requests
            // materials.
            if (result != null && result.getMontageGroupData() != null && result.getMontageGroupData().size() > 0) {

                // Ids read before any insert, so the loops below can tell which server rows were
                // new at the start of this sync; they are compared with getCategoryId.
                List<String> originList = dataSource.getGroupNames();
                if(originList == null) {
                    originList = new ArrayList<>();
                }

                // 数据表中的分类集合
                List<MontageGroup> groups = dataSource.getAllGroups();
                // 更新时间字段为空表示本地还没有分类数据
                if(TextUtils.isEmpty(MontageConfig.getGroupUpdate())) {
                    // An empty marker means nothing was synced before, so the whole list is saved
                    // as is.
                    MontageConfig.setGroupUpdate(result.getUpdate());
                    dataSource.saveGroups(result.getMontageGroupData());
                }
                // 如果更新的时间不一致，那就判断有没有变动更新
                else if (!MontageConfig.getGroupUpdate().equals(result.getUpdate())) {
                    // The marker is stored before merging, and an equal marker skips the merge
                    // entirely.
                    MontageConfig.setGroupUpdate(result.getUpdate());
                    // Each server category missing from originList is inserted once here, before
                    // the local groups are compared, whether or not any local groups exist.
                    for (MontageGroupJsonBean.MontageGroupData data : result.getMontageGroupData()) {
                        if (!originList.contains(data.getCategoryId())) {
                            dataSource.insertGroup(data);
                        }
                    }
                    // Example: local groups {A,B} and server rows {A,C}. C was inserted above and
                    // is skipped in the inner loop, A is updated, and B matches nothing, so it is
                    // marked unavailable rather than deleted. groups was read before the insert,
                    // so C is not revisited here.
                    for (MontageGroup group : groups) {
                        // 服务端是否已没有该分类
                        boolean isNew = true;
                        for (MontageGroupJsonBean.MontageGroupData data : result.getMontageGroupData()) {
                            // 本地不存在的分类已在上面插入，进行下一个循环
                            if (!originList.contains(data.getCategoryId())) {
                                continue;
                            }
                            // 正好遇到对应的分类id，说明是以前有数据的分类，所以更新数据库状态。
                            if (group.getCategoryId().equals(data.getCategoryId())) {
                                isNew = false;
                                dataSource.updateGroup(data);
                            }
                        }

                        // isNew == true 说明服务端已经没有这个分类
                        if (isNew) {
                            // 直接将状态置位无效
                            group.setAvailable(0);
                            // Only the local row's availability flag changes; the row itself stays
                            // in the table.
                            dataSource.updateGroupEntity(group);
                        }
                    }
                }

                // Counted after any save, insert or update above.
                if(dataSource.countGroups() <= 0) {
                    postVisible(false);
                } else {
                    requestMaterials();
                }
            }
        }

        /**
         * 请求失败时，本地已有分类就继续拉取素材
         */
        @Override
        protected void onError(HttpRequest httpRequest, Exception e) {
            // When the request fails, groups stored by an earlier sync still lead on to the
            // material request.
            super.onError(httpRequest, e);

            if(dataSource.countGroups() <= 0) {
                postVisible(false);
            } else {
                requestMaterials();
            }
        }
    }

    public void requestMaterialsIfNeeded() {
        // Only a selected group-6 material starts the task, and calls that ClickFilter judges too
        // quick are dropped.
        if (selectedMaterial != null && selectedMaterial.getGroupNumber() == 6) {
            if (!ClickFilter.isFastClick()) {
                TaskRunner.execute(new MontageDataInitTask(this, "MONTAGE_DATA_INIT"));
            }
        }
    }

    /**
     * Called through the lifecycle adapter on ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        clearMaterials();
    }

    public void requestMaterials() {
        new MaterialRequestCallback(getApplication()).execute();
    }

    /**
     * 重置换装的全局缓存
     */
    public void resetMaterialCache() {
        // Resets the session manager's dress-up cache without touching the repository.
        MontageSessionManager.getInstance().reset();
    }

    /**
     * 拉取素材列表，更新本地素材数据后下载需要的素材
     */
    class MaterialRequestCallback extends ArBaseTask<MontageMaterialJsonBean> {

        MaterialRequestCallback(Context context) {
            super(context);
        }

        @Override
        protected String buildUrl(Context context) {
            return DebugSwitch.getHostPrefix(context) + MontageConfig.getMaterialUrl();
        }

        @NonNull
        @Override
        protected String getTaskKey() {
            return MaterialRequestCallback.class.getName();
        }

        @Override
        protected void onSuccess(Context context, @Nullable MontageMaterialJsonBean result) {
            // A null or empty list skips the merge and applyDownloadedItems alike.
            if (result != null && result.getMontageMaterialData() != null && result.getMontageMaterialData().size() > 0) {

                // The insert check sits inside the loop over local entities, so each new server
                // row is met once per entity; this set keeps it from being saved and counted more
                // than once.
                HashSet<String> addedIds = new HashSet<>();

                // 本地已有的素材id
                List<String> iconIds = dataSource.getStoredMaterialNames();
                List<MontageMaterialJsonBean.MontageMaterialData> resultDatas = result.getMontageMaterialData();
                // First sync: the whole list is saved without comparing to local rows.
                if(TextUtils.isEmpty(MontageConfig.getMaterialUpdate())) {
                    MontageConfig.setMaterialUpdate(result.getUpdate());
                    dataSource.saveMaterials(resultDatas);
                } else {
                    if(!TextUtils.isEmpty(MontageConfig.getMaterialUpdate())) {
                        // Unlike groups, materials are merged even when the stored marker equals
                        // the new one.
                        MontageConfig.setMaterialUpdate(result.getUpdate());
                        // 本地素材集合
                        List<MontageMaterialEntity> notUpdatas = dataSource.getAllMaterials();

                        // For each local entity, every server row is scanned. Rows absent before
                        // this sync are inserted, the row with the same material id updates the
                        // entity, and an entity with no matching row is reset if it was not
                        // downloaded.
                        for(MontageMaterialEntity being: notUpdatas) {
                            boolean isBeing = true;
                            for(MontageMaterialJsonBean.MontageMaterialData data: resultDatas) {
                                if(!iconIds.contains(data.getMaterialId())) {
                                    // A new row already inserted while scanning an earlier entity
                                    // is skipped, so it is not saved or counted again.
                                    if (addedIds.contains(data.getMaterialId())) continue;
                                    // 插入新数据
                                    if (data.getGender() == 3) {
                                        MontageConfig.setNewMark(1, true);
                                        MontageConfig.setNewMark(2, true);
                                    } else {
                                        MontageConfig.setNewMark(data.getGender(), true);
                                    }
                                    // Gender 3 marks both gender 1 and gender 2 as new; any other
                                    // value marks only itself.
                                    addedIds.add(data.getMaterialId());
                                    MontageConfig.setNewMark(data.getGender(), true);

                                    dataSource.saveMaterial(data);
                                    // The category's material count for that gender grows by 1 for
                                    // each inserted row.
                                    dataSource.updateGroupCount(data.getCategoryId(), 1, data.getGender());
                                    continue;
                                }

                                if(being.getMaterialId().equals(data.getMaterialId())) {
                                    isBeing = false;
                                    // A changed md5 means the server file differs, so downloaded
                                    // files are deleted and will be fetched again. With the same
                                    // md5 and a downloaded file, the row is marked available and
                                    // status 1 so the saved state stays usable.
                                    if(!being.getMd5().equals(data.getFileMd5())) {
                                        // 首先判断是否已经下载
                                        if(being.isDownloaded()) {
                                             being.deleteLocalFiles();
                                        }
                                    } else {
                                        if(being.isDownloaded()) {
                                            data.setIsAvailable(1);
                                            data.setStatus(1);
                                        }
                                    }

                                    // Saves the server row together with the local entity's state.
                                    dataSource.saveMaterialWithState(data, being);
                                }
                            }

                            // 服务端没有匹配到，且未下载的素材直接重置状态
                            if(isBeing) {
                                // Downloaded entities missing from the server keep their state;
                                // only undownloaded ones lose download state and availability.
                                if(!being.isDownloaded()) {
                                    being.setDownloadState(0);
                                    being.setMaterialAvailable(0);
                                    dataSource.updateMaterial(being);
                                }
                            }
                        }
                    }
                }

                // Runs after both the first save and a merge.
                applyDownloadedItems();
            }
        }

        @Override
        protected void onError(HttpRequest httpRequest, Exception e) {
           // A failed list request still selects the current material again from local data.
           selectMaterial(selectedMaterial);
        }
    }

    /**
     * 下载需要的素材:
     *  1. 将图标资源加载到磁盘缓存中，方便最后展示；
     *  2. 没有需要下载的素材时，重新应用当前选中的素材
     */
    private void applyDownloadedItems() {
        // Read after the merge, so new and reset rows are included.
        List<MontageMaterialEntity> downloadedList = dataSource.getAllMaterials();

        boolean isDownload = false;

        // With skipMemoryCache, the icon preload fills only Glide's disk cache.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);

        for (MontageMaterialEntity entity : downloadedList) {
            // Example: a downloaded TYPE_MIXED entry is skipped, while a TYPE_SINGLE entry is
            // queued on every call made while Wi-Fi is available.
            if ((!entity.isDownloaded() && entity.getMaterialDownloadType() == TYPE_MIXED)
                    || (ContextChecker.isWifiAvailable(BaseApplication.getApplication()) && entity.getMaterialDownloadType() == TYPE_SINGLE)) {
                // 将网络图片进行磁盘缓存
                ImageLoader.getInstance().preloadImage(entity.getIconUrl(), options);

                downloadMaterial(entity);
                // Set even when downloadMaterial enqueues nothing (no network, or the URL already
                // queued), and in that case selectMaterial is not called here.
                isDownload = true;
            }
        }

        // 没有要下载的素材，直接通知view
        if(!isDownload) {
            // When nothing needs downloading, the current selection is applied again, but only
            // while active.
            if(this.isActive) {
                selectMaterial(selectedMaterial);
            }
        }
    }

    public MutableLiveData<Boolean> getInitLiveData() {
        return initLiveData;
    }

    public ArMaterial getSelectedMaterial() {
        return this.selectedMaterial;
    }

    /**
     * Nothing happens while the session manager is applying. Once it accepts the material,
     * isApplied is set, the new mark for the session's gender is cleared and success is posted.
     */
    final void applyIfSelected(ArMaterial material) {
        MontageSessionManager sessionManager = MontageSessionManager.getInstance();
        if (!sessionManager.isApplying()) {
            if (sessionManager.applyMaterial(material)) {
                this.isApplied = true;
                MontageConfig.setNewMark(sessionManager.getGender(), false);

                this.successLiveData.postValue(true);
            }
        }

    }

    /**
     * Stores the material first, so later reselections use it even when the panel is hidden.
     * visibleLiveData is posted directly here, so isActive does not gate these posts.
     */
    public void selectMaterial(ArMaterial material) {
        this.selectedMaterial = material;

        int size = dataSource.countMaterials();
        // A null material, another group, no stored materials or a pending download all take the
        // hide branch and clear isApplied.
        if (material != null && material.getGroupNumber() == 6 && size > 0 && !isPending) {
            int localVersionId = MontageConfig.getLocalVersion(material.getId());
            // 没有本地版本记录时，先解析版本
            if (localVersionId == INVALID_ID) {
                // The parse runs on TaskRunner; the panel is not shown on this call.
                ParseVersionTask task = new ParseVersionTask(this, "PARSE-VERSION", material);
                TaskRunner.execute(task);
            } else {
                visibleLiveData.postValue(true);

                // 是否已经下载过资源
                String destPath = MontageConfig.getMaterialPath(material.getId());

                // Tells the view whether the material's files already exist at its path.
                loadingLiveData.postValue(MontageConfig.isDownloaded(destPath));
            }
        } else {
            this.isApplied = false;
            visibleLiveData.postValue(false);
        }
    }

    /**
     * Enqueues a task only when a network is available and the URL is neither downloading nor
     * waiting, so repeated calls for one URL add a single task.
     */
    private void downloadMaterial(MontageMaterialEntity entity) {
        // 网络可用，且不在下载队列中
        if (ContextChecker.isNetworkAvailable(BaseApplication.getApplication())
                && !materialManager.isDownloading(entity.getFileUrl())
                && !materialManager.isWaiting(entity.getFileUrl())) {
            MaterialDownloadTask task = MaterialDownloadTask.create(entity.getFileUrl(),
                    MontageConfig.getMaterialDir() + entity.getFileName(true)).setOnSuccessListener((t, path) -> {
                // A file whose md5 does not match is not unzipped, and the panel is hidden.
                boolean success = FileChecker.verify(path, entity.getMd5());

                if(success) {
                    FileUtils.unzip(path);
                    // 所有下载任务完成后，重新应用选中的素材
                    if (materialManager.getTaskCount() == 0) {
                        if (this.isActive) {
                            isPending = false;

                            selectMaterial(selectedMaterial);
                        }
                    }
                    return;
                }
                // On md5 mismatch the panel is hidden through postVisible, so the post is dropped
                // while inactive.
                postVisible(false);

            }).setOnFailureListener(t -> postVisible(false));

            materialManager.addTask(task);
        }

    }

    /**
     * Dropped while inactive, so posts from background callbacks do not reach an inactive view.
     */
    public void postVisible(boolean visible) {
        if(isActive) {
            visibleLiveData.postValue(visible);
        }
    }

    /**
     * Clears the applied flag and the session manager's state; the repository and the download
     * queue are untouched.
     */
    public void clearMaterials() {
        this.isApplied = false;

        MontageSessionManager.getInstance().clear();
    }

    /**
     * Entry point of the sync chain; the groups result decides whether materials are requested.
     */
    public void requestGroups(Context context) {
        new GroupRequestCallback(context).execute();
    }


}
