/*
 * Holds the makeup choices for the editor. The catalog arrives once from MakeupManager through
 * MakeupGroupObserver into makeupGroups, and loadMakeups turns one category into a list that
 * begins with the default "none" entry. Choices are kept per face: allMakeups maps a face index to
 * a map from category type to chosen entity, and currentSubMakeups points at the selected face's
 * map. applyMakeup and selectTab change that state; merged MakeupParam maps are then published
 * through paramsLiveData for the renderer. selectTab reads dataSource without a null check, so
 * bindDataSource must run before it.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.makeup.MakeupUtils;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.beautymain.data.FaceDataSource;
import com.drarerix.came.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeautyMakeupViewModel extends AndroidViewModel {

    /**
     * Assigned by MakeupGroupObserver with the catalog filtered by filterByType; it stays null
     * until then, and loadMakeups does nothing while it is null.
     */
    SparseArray<List<MakeupEntity>> makeupGroups;
    private MediatorLiveData<MakeupEntity> selectedMakeupLiveData;
    private MutableLiveData<List<Integer>> tabIdsLiveData = new MutableLiveData<>();
    private MutableLiveData<MakeupEntity> currentMakeupLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MakeupEntity>> makeupListLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<Integer, MakeupParam>> paramsLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    /**
     * Changes only when loadMakeups finds a non-empty list for the requested type.
     */
    private int currentTabId;

    /**
     * Keys are built by joining strings: face 1 with makeup id 23 gives "123", while hair dye uses
     * the id alone, "23".
     */
    private HashMap<String, Integer> intensityCache = new HashMap<>(16);

    /**
     * Once a data source is bound, this is the same object as one entry in allMakeups, so a write
     * through either reference changes both.
     */
    private SparseArray<MakeupEntity> currentSubMakeups = new SparseArray<>();
    private SparseArray<SparseArray<MakeupEntity>> allMakeups = new SparseArray<>();
    private FaceDataSource dataSource;

    public BeautyMakeupViewModel(@NonNull Application application) {
        super(application);
        // observeForever is not tied to any lifecycle; the observer removes itself after the first
        // non-null catalog.
        MakeupManager.getInstance().getGroupsLiveData().observeForever(new MakeupGroupObserver(this));

    }

    /**
     * Tabs follow the order of MAKEUP_TYPES and include a type only if it has a non-empty list in
     * the unfiltered groups. The first type is then loaded from the filtered makeupGroups, so the
     * item list may come out null.
     */
    void onMakeupsLoaded(@NonNull SparseArray<List<MakeupEntity>> groups) {
        List<Integer> tabIds = new ArrayList<>();
        for (int i = 0; i < MakeupUtils.MAKEUP_TYPES.length; i++) {
            List<MakeupEntity> tabItems = groups.get(MakeupUtils.MAKEUP_TYPES[i]);
            if (tabItems != null && !tabItems.isEmpty()) {
                tabIds.add(MakeupUtils.MAKEUP_TYPES[i]);
            }
        }
        getTabIdsLiveData().setValue(tabIds);
        loadMakeups(MakeupUtils.MAKEUP_TYPES[0]);
    }

    /**
     * Merges the parameters of each selected category into one map. When two categories produce
     * the same key, the later entry wins through putAll. With no selections it publishes null,
     * which the fragment treats as no effect and uses to hide the compare button.
     */
    private void publishParams() {
        SparseArray<MakeupEntity> subMakeups = currentSubMakeups;
        if (subMakeups == null || subMakeups.size() == 0) {
            getParamsLiveData().setValue(null);
            return;
        }
        HashMap<Integer, MakeupParam> paramMap = new HashMap<>(8);
        for (int i = 0; i < currentSubMakeups.size(); i++) {
            MakeupEntity makeupEntity = currentSubMakeups.valueAt(i);
            HashMap<Integer, MakeupParam> params = MakeupUtils.buildMakeupParams(currentSubMakeups.keyAt(i), makeupEntity);
            paramMap.putAll(params);
        }
        getParamsLiveData().setValue(paramMap);
    }

    /**
     * faceId is a face index. Choosing the face already selected does nothing. A face seen for the
     * first time gets a new map that shares the previous face's hair dye entity, the same object
     * and not a copy. The current tab is reloaded so the list and the seek bar show this face's
     * choice.
     */
    public void selectTab(int faceId) {
        if (faceId == dataSource.getSelectedIndex()) {
            return;
        }

        SparseArray<MakeupEntity> lastSubMakeups = currentSubMakeups;
        currentSubMakeups = allMakeups.get(faceId);
        if (currentSubMakeups == null) {
            currentSubMakeups = new SparseArray<>();
            // Hair dye (type 14) carries over to a newly selected face
            if (lastSubMakeups != null && lastSubMakeups.get(14) != null) {
                currentSubMakeups.put(14, lastSubMakeups.get(14));
            }
            allMakeups.put(faceId, currentSubMakeups);
        }
        dataSource.selectFace(faceId);
        loadMakeups(currentTabId);

    }

    public MediatorLiveData<MakeupEntity> getSelectedMakeup() {

        if (selectedMakeupLiveData == null) {
            // Created lazily so the manager source is added only once, no matter how many times
            // this getter is called.
            selectedMakeupLiveData = new MediatorLiveData<>();

            selectedMakeupLiveData.addSource(MakeupManager.getInstance().getSelectedLiveData(), makeupEntity -> {
                if (makeupEntity == null) {
                    return;
                }
                // The group entity and the list copy that match get download state from the
                // manager's update, so item badges stay current and later copies start from it.
                List<MakeupEntity> matches = new ArrayList<>();
                // findMatchingMakeup can return null; the equals check below then skips that
                // entry.
                matches.add(findMatchingMakeup(makeupEntity));
                if (getMakeupListLiveData().getValue() != null) {
                    matches.addAll(getMakeupListLiveData().getValue());
                }
                for (MakeupEntity selectedMakeup : matches) {
                    if (makeupEntity.equals(selectedMakeup)) {
                        selectedMakeup.setIgnored(makeupEntity.isIgnored());
                        selectedMakeup.setDownloaded(makeupEntity.isDownloaded());
                    }
                }
                selectedMakeupLiveData.setValue(makeupEntity);
            });
        }
        return selectedMakeupLiveData;
    }

    public MutableLiveData<HashMap<Integer, MakeupParam>> getParamsLiveData() {
        return paramsLiveData;
    }

    public MutableLiveData<MakeupEntity> getCurrentMakeupLiveData() {
        return currentMakeupLiveData;
    }

    public MutableLiveData<List<MakeupEntity>> getMakeupListLiveData() {
        return makeupListLiveData;
    }

    public MutableLiveData<List<Integer>> getTabIdsLiveData() {
        return tabIdsLiveData;
    }

    /**
     * Returns the per-face maps once any exist; otherwise it wraps the current map under key 0, so
     * the renderer still gets a single-face layout.
     */
    public SparseArray<SparseArray<MakeupEntity>> getMakeupsByGroup() {
        if (allMakeups.size() > 0) {
            return allMakeups;
        }
        if (currentSubMakeups != null) {
            SparseArray<SparseArray<MakeupEntity>> groupMap = new SparseArray<>();
            groupMap.put(0, currentSubMakeups);
            return groupMap;
        }
        return null;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }


    public int getCurrentTabId() {
        return currentTabId;
    }

    public void bindDataSource(FaceDataSource dataSource) {
        if (dataSource != null) {
            this.dataSource = dataSource;
            // Files the choices made before binding under the face that is selected now.
            allMakeups.put(this.dataSource.getSelectedIndex(), currentSubMakeups);

        }
    }

    /**
     * Searches every catalog group in order and returns the catalog instance itself, not the copy
     * used in the list.
     */
    public MakeupEntity findMatchingMakeup(MakeupEntity target) {
        if (makeupGroups == null || target == null)
            return null;
        for (int i = 0; i < makeupGroups.size(); i++) {
            List<MakeupEntity> subItems = makeupGroups.valueAt(i);
            for (MakeupEntity entity : subItems) {
                if (target.equals(entity))
                    return entity;
            }
        }
        return null;
    }

    /**
     * Each catalog entity is copied into the list, so changes to list items leave the catalog
     * untouched. Plain entries start downloading only when the network is up and their version is
     * supported. Finally the seek bar and the current item show this face's choice for the type,
     * or -1 and the default when nothing is chosen.
     */
    public void loadMakeups(int typeId) {
        if (makeupGroups == null)
            return;
        List<MakeupEntity> list = makeupGroups.get(typeId);
        if (list == null || list.isEmpty()) {
            getMakeupListLiveData().setValue(null);
            return;
        }
        boolean networkAvailable = ContextChecker.isNetworkAvailable(getApplication());
        currentTabId = typeId;

        List<MakeupEntity> validList = new ArrayList<>();
        validList.add(MakeupUtils.getDefault());
        for (MakeupEntity entity : list) {
            MakeupEntity copy = new MakeupEntity(entity);
            if (MakeupUtils.isPlainMakeup(copy)) {
                if (networkAvailable) {
                    if (!MakeupUtils.isUnsupportedVersion(copy.getVersionControl(), copy.getMinVersion()))
                        MakeupManager.getInstance().downloadMakeup(copy);
                }

            }

            validList.add(copy);
        }
        getMakeupListLiveData().setValue(validList);

        if (currentSubMakeups.get(typeId) == null) {
            getCurrentMakeupLiveData().setValue(MakeupUtils.getDefault());
            getProgressLiveData().setValue(-1);
        } else {
            getProgressLiveData().setValue(findIntensity(currentSubMakeups.get(typeId)));
            getCurrentMakeupLiveData().setValue(currentSubMakeups.get(typeId));

        }

    }


    /**
     * Changes strength only for the current tab's chosen entity on the selected face; when nothing
     * is chosen, the value is neither stored nor remembered.
     */
    public void setIntensity(int value) {
        SparseArray<MakeupEntity> mapSnapshot = currentSubMakeups;
        if (mapSnapshot == null)
            return;
        MakeupEntity currentSel = mapSnapshot.get(currentTabId);

        if (currentSel != null) {
            currentSel.setAlpha(value);
            rememberIntensity(currentSel, value);
        }
    }

    /**
     * Builds one merged parameter map per face, in the same way publishParams does. Faces whose
     * map is null are skipped, and null is returned when there are no faces.
     */
    public SparseArray<HashMap<Integer, MakeupParam>> getAllParams() {
        if (allMakeups == null || allMakeups.size() == 0)
            return null;
        SparseArray<HashMap<Integer, MakeupParam>> paramsMap = new SparseArray<>();
        for (int i = 0; i < allMakeups.size(); i++) {
            if (allMakeups.valueAt(i) == null) {
                continue;
            }

            HashMap<Integer, MakeupParam> paramMap = new HashMap<>(8);
            for (int j = 0; j < allMakeups.valueAt(i).size(); j++) {
                MakeupEntity entity = allMakeups.valueAt(i).valueAt(j);
                HashMap<Integer, MakeupParam> params = MakeupUtils.buildMakeupParams(allMakeups.valueAt(i).keyAt(j), entity);
                paramMap.putAll(params);
            }

            paramsMap.put(allMakeups.keyAt(i), paramMap);


        }
        return paramsMap;
    }

    // Intensity is remembered per face, except for hair dye (type 14)
    private int findIntensity(@NonNull MakeupEntity entity) {
        Integer value = null;
        if (dataSource != null && entity.getType() != 14) {
            value = intensityCache.get("" + dataSource.getSelectedIndex() + entity.getMakeupId());
        } else {
            value = intensityCache.get("" + entity.getMakeupId());
        }
        if (value == null)
            return entity.getDefaultAlpha();
        return value;
    }

    private void rememberIntensity(MakeupEntity entity, int value) {
        if (dataSource != null && entity.getType() != 14) {
            intensityCache.put("" + dataSource.getSelectedIndex() + entity.getMakeupId(), value);
        } else {
            intensityCache.put("" + entity.getMakeupId(), value);
        }

    }

    /**
     * Returns true when the entity was not applied: a plain entry, which starts a download or
     * shows the network dialog, or an entry that is neither downloaded nor internal while
     * needsDownload holds. Choosing the default entity clears the current category and publishes
     * again.
     */
    public boolean applyMakeup(Activity activity, @NonNull MakeupEntity entity) {
        boolean broken = false;
        if (!MakeupUtils.getDefault().equals(entity)) {
            if (MakeupUtils.isPlainMakeup(entity)) {
                if (!ContextChecker.isNetworkAvailable(getApplication())) {
                    DialogUtils.showNetworkErrorDialog(activity);
                } else {
                    MakeupManager.getInstance().downloadMakeup(entity);
                }
                broken = true;
            } else {
                if (!entity.isDownloaded() && !entity.isInternal()) {
                    if (MakeupUtils.needsDownload(entity)) {
                        broken = true;
                    }
                } else {

                    // The strength is restored from the cache, so choosing a makeup again keeps
                    // its last strength.
                    entity.setAlpha(findIntensity(entity));
                    currentSubMakeups.put(entity.getType(), entity);
                    // Hair dye applies to every face
                    if (currentTabId == 14 && allMakeups.size() > 1) {
                        for (int i = 0; i < allMakeups.size(); i++) {
                            // Identity comparison skips the selected face's own map, which already
                            // holds the entity.
                            if (allMakeups.valueAt(i) != currentSubMakeups) {

                                allMakeups.valueAt(i).put(entity.getType(), entity);
                            }
                        }
                    }
                    getProgressLiveData().setValue(findIntensity(entity));
                    publishParams();
                    MakeupUtils.getMaterialIdLabel(entity.getType());
                    String makeupId = "" + entity.getMakeupId();

                }
            }
        } else {

            getProgressLiveData().setValue(-1);
            currentSubMakeups.remove(currentTabId);
            // Removing hair dye is mirrored on every other face, just as applying it was.
            if (currentTabId == 14 && allMakeups.size() > 1) {
                for (int i = 0; i < allMakeups.size(); i++) {
                    if (allMakeups.valueAt(i) != currentSubMakeups) {

                        allMakeups.valueAt(i).remove(currentTabId);
                    }
                }
            }
            publishParams();
            MakeupUtils.getTypeName(currentTabId);

        }
        return broken;
    }

    public MakeupEntity getCurrentMakeup() {
        return currentSubMakeups != null ? currentSubMakeups.get(currentTabId) : null;
    }
}
