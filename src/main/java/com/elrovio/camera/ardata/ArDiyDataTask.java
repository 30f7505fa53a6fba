/*
 * Fetches the AR DIY catalogue through ArBaseTask and mirrors it into the local Room tables of
 * groups and materials. buildUrl picks the endpoint. onSuccess runs under a lock on
 * ArDiyMaterial.class and skips all work when the stored update tag matches the response's.
 * Otherwise it rewrites groups, then materials, and stores the new tag last. The material pass
 * keeps local rows that the server still lists or that are already downloaded, copies their
 * download flags onto the fresh server copies, deletes the rest, and prunes groups using a set of
 * group numbers it builds along the way.
 */
package com.elrovio.camera.ardata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.util.DebugSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArDiyDataTask extends ArBaseTask<ArDiyResponse> {
    private static final String TAG = "";

    public ArDiyDataTask(Context context) {
        super(context);
    }

    /**
     * Wipes every stored group; it is called when the server sends no categories at all.
     */
    private void deleteGroups(Context context) {
        List<ArDiyMaterialGroup> groups = ArDatabaseFactory.getArDiyMaterialGroupDao(context).getAll();
        if (groups != null && !groups.isEmpty()) {
            ArDatabaseFactory.getArDiyMaterialGroupDao(context).delete((Iterable) groups);
        }
    }

    /**
     * Wipes every stored material; it is called when the server sends an empty or missing material
     * list.
     */
    private void deleteMaterials(Context context) {
        List<ArDiyMaterial> materials = ArDatabaseFactory.getArDiyMaterialDao(context).getAll();
        if (materials != null && !materials.isEmpty()) {
            ArDatabaseFactory.getArDiyMaterialDao(context).delete((Iterable) materials);
        }
    }

    @Override
    protected String buildUrl(Context context) {
        String url;
        if (DebugSwitch.isReleaseMode()) {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                url = context.getString(R.string.ar_diy_url_pre);
            } else {
                url = context.getString(R.string.ar_diy_url);
            }
        } else if (PreReleaseConfig.isPreReleaseVerified()) {
            url = context.getString(R.string.ar_diy_url_debug_pre);
        } else {
            url = DebugSwitch.getHostPrefix(context) + context.getString(R.string.ar_diy_path);
        }
        return DebugSwitch.serverUrl(url);
    }

    @Override
    @NonNull
    protected String getTaskKey() {
        return "RequestArDiyTask";
    }

    @Override
    protected void onSuccess(Context context, @Nullable ArDiyResponse response) {
        // Locks on the material class object so this rewrite cannot interleave with other code
        // that synchronizes on the same object.
        synchronized (ArDiyMaterial.class) {

            if (response == null) {
                Debug.b(TAG, "Ar diy json bean is null.");
                return;
            }
            if (response.getData() == null) {
                Debug.b(TAG, "Ar diy data is null.");
                return;
            }
            // An unchanged tag means there is nothing to do; isDataChanged explains how an empty
            // tag forces a sync.
            if (!isDataChanged(context, response.getData().getUpdate())) {
                return;
            }
            // A missing or empty category list clears all groups instead of leaving stale ones
            // behind.
            if (response.getData().getCategoryList() == null || response.getData().getCategoryList().isEmpty()) {
                deleteGroups(context);
            } else {
                saveGroups(response.getData().getCategoryList(), context);
            }

            if (response.getData().getList() == null || response.getData().getList().isEmpty()) {
                deleteMaterials(context);
            } else {
                saveMaterials(response.getData().getList(), context);
            }
            // The tag is stored only after both tables are written, so if anything above throws,
            // the old tag stays and the next response is processed again.
            ArMaterialConfig.setArDiyUpdateTag(context, response.getData().getUpdate());
        }
    }

    /**
     * Treats the data as changed whenever either tag is null or empty; otherwise it is changed
     * when the strings differ. Example: stored empty and new "5" gives true, stored "5" and new
     * "5" gives false, and stored "5" and new "6" gives true.
     */
    private boolean isDataChanged(Context context, String newTag) {
        String oldTag = ArMaterialConfig.getArDiyUpdateTag(context);
        return !TextUtils.isEmpty(oldTag) && !TextUtils.isEmpty(newTag) ? !oldTag.equals(newTag) : true;
    }

    private void saveMaterials(List<ArDiyResponse.ArDiyMaterialItem> list, Context context) {
        if (list == null || list.isEmpty()) {
            return;
        }
        boolean hairColorEnabled = ActivityTracker.isHairColorEnabled(context);
        List<ArDiyMaterial> filteredMaterials = new ArrayList<>();
        Set<Integer> groupSets = new HashSet<>();
        int versionCode = AppUtils.getVersionCode();
        // Each server item that passes isFiltered is converted to an entity, and its group number
        // is recorded as in use.
        for (int i = 0; i < list.size(); i++) {
            ArDiyResponse.ArDiyMaterialItem item = list.get(i);
            if (isFiltered(item, hairColorEnabled, versionCode)) {
                continue;
            }
            filteredMaterials.add(item.toMaterial());
            groupSets.add(item.getGroupNumber());
        }
        //服务器上找不到的material，删除，修改filteredList,合入本地数据
        List<ArDiyMaterial> deletes = collectStaleMaterials(context, filteredMaterials, groupSets);
        //找出没有材质的group.
        removeGroupsByNumber(context, groupSets);
        // By this point collectStaleMaterials has added the group numbers of kept local rows to
        // groupSets and copied their download flags into filteredMaterials. That is why it must
        // run before group pruning and before insertAll.
        if (!deletes.isEmpty()) {
            ArDatabaseFactory.getArDiyMaterialDao(context).delete((Iterable) deletes);
        }


        if (!filteredMaterials.isEmpty()) {
            ArDatabaseFactory.getArDiyMaterialDao(context).insertAll(filteredMaterials);
        }
    }

    /**
     * Inserts the server groups that are available for this app version and have a non-empty name.
     * It never deletes, so a group that drops out of a non-empty list is removed only through the
     * material pass.
     */
    private void saveGroups(List<ArDiyResponse.ArDiyGroupItem> groups, Context context) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        List<ArDiyMaterialGroup> filteredList = new ArrayList<>();
        int versionCode = AppUtils.getVersionCode();
        for (int i = 0; i < groups.size(); i++) {
            ArDiyResponse.ArDiyGroupItem item = groups.get(i);
            if (item.isAvailable(versionCode)) {
                ArDiyMaterialGroup group = item.toGroup();
                if (group != null && !TextUtils.isEmpty(group.getName())) {
                    filteredList.add(group);
                }
            }
        }
        if (!filteredList.isEmpty()) {
            ArDatabaseFactory.getArDiyMaterialGroupDao(context).insertAll(filteredList);
        }
    }

    /**
     * Returns true when the item must be skipped: either it is a hair-colouring item (flag 1)
     * while hair colour is disabled, or its version rule excludes this app version.
     */
    private boolean isFiltered(ArDiyResponse.ArDiyMaterialItem item, boolean hairColorEnabled, int versionCode) {
        return (!hairColorEnabled && item.getIsHairColoring() == 1) | !item.isAvailable(versionCode);
    }

    /**
     * Passes the group numbers still referenced to the DAO's queryUnusedGroups and deletes
     * whatever it returns. An empty set returns early, so when no material survives, no group is
     * deleted here.
     */
    private void removeGroupsByNumber(Context context, @NonNull Set<Integer> groupValues) {
        if (groupValues.isEmpty()) {
            return;
        }
        List<ArDiyMaterialGroup> deleteGroups = ArDatabaseFactory.getArDiyMaterialGroupDao(context).queryUnusedGroups(groupValues);
        if (deleteGroups == null || deleteGroups.isEmpty()) {
            return;
        }
        ArDatabaseFactory.getArDiyMaterialGroupDao(context).delete((Iterable) deleteGroups);
    }

    /**
     * Compares every local row with the filtered server list by id, which for materials is the
     * server item's number, using a nested loop. A matched local row hands its download flags to
     * the server copy. Matched or already-downloaded rows add their group number to groupValues,
     * and all other rows are returned for deletion. Example: local ids 1 (not downloaded), 2
     * (downloaded) and 3 (not downloaded) against server ids 1 and 4 keep 1 and 2 and delete 3.
     */
    private List<ArDiyMaterial> collectStaleMaterials
            (Context context, @NonNull List<ArDiyMaterial> filteredList, Set<Integer> groupValues) {
        List<ArDiyMaterial> deleteMaterials = new ArrayList<>();
        List<ArDiyMaterial> localList = ArDatabaseFactory.getArDiyMaterialDao(context).getAll();
        //本地还没有数据，无需删除
        if (localList == null || localList.isEmpty()) {
            return deleteMaterials;
        }
        //从数据库查找数据，遍历，若找不到且未下载，则放入待删除列表
        for (int i = 0; i < localList.size(); i++) {
            boolean contains = false;
            ArDiyMaterial localMaterial = localList.get(i);
            for (int index = 0; index < filteredList.size(); index++) {
                ArDiyMaterial material = filteredList.get(index);
                if (material.getId() == localMaterial.getId()) {
                    contains = true;
                    copyDownloadState(localMaterial, material);
                    break;
                }
            }
            if (contains || isMaterialDownloaded(localMaterial)) {
                groupValues.add(localMaterial.getGroupNumber());
            } else {
                deleteMaterials.add(localMaterial);
            }
        }
        return deleteMaterials;
    }

    private boolean isMaterialDownloaded(ArDiyMaterial localMaterial) {
        return localMaterial.getIsMaterialDownloaded() == 1;
    }

    /**
     * Carries the three downloaded flags across, then clears the main material flag when the file
     * path differs or either path is empty. A changed file therefore counts as not downloaded,
     * while the 3D and hair flags keep their local values.
     */
    private void copyDownloadState(ArDiyMaterial localMaterial, ArDiyMaterial filteredMaterial) {
        filteredMaterial.setIsMaterialDownloaded(localMaterial.getIsMaterialDownloaded());
        filteredMaterial.setIs3DDownloaded(localMaterial.getIs3DDownloaded());
        filteredMaterial.setIsHairDownloaded(localMaterial.getIsHairDownloaded());

        if (!equalsNonEmpty(localMaterial.getFilePath(), filteredMaterial.getFilePath())) {
            filteredMaterial.setIsMaterialDownloaded(0);
        }
    }

    /**
     * Null and empty both count as unequal, so two missing paths never match.
     */
    private boolean equalsNonEmpty(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) return false;
        return first.equals(second);
    }
}
