/*
 * Holds the filter camera's current selection (group number, filter id and alpha strength) and
 * publishes every change through LiveData channels that the filter UI observes. A selection
 * arrives through setFilter (into applyFilter) or selectFilter (into updateSelection). Either path
 * stores the new ids, reloads alpha from CameraPreferences, then posts whether the strength slider
 * is enabled plus a ProgressInfo for it. The slider is disabled, and its progress posted as 0,
 * when the filter id is 0 or FilterUtils.isSpecialFilter reports the filter as special. Updates go
 * out with postValue, so these methods can run off the main thread, and filter data loading is
 * handed to TaskRunner.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.elrovio.camera.filterlist.model.FilterSection;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.drarerix.came.materialmanager.EffectManager;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.EffectManager;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FlagPair;
import com.renvozo.template.bean.ProgressInfo;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FilterCategoryData;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.FilterConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeautyFilterViewModel extends AndroidViewModel implements LifecycleObserver {

    private MutableLiveData<Boolean> networkErrorLiveData;
    private MutableLiveData<List<FilterSection<FilterItemData<FilterGroup, Filter>>>> groupListLiveData;
    private MutableLiveData<Filter> selectedFilterLiveData;
    private MutableLiveData<FlagPair> shareOptionsLiveData;
    private MutableLiveData<Boolean> selectionLiveData;
    private MutableLiveData<Boolean> refreshLiveData;
    private MutableLiveData<Integer> alphaLiveData;
    private MutableLiveData<Boolean> sameFilterLiveData;
    private MutableLiveData<ProgressInfo> progressLiveData;
    private MutableLiveData<Boolean> enabledLiveData;
    private MutableLiveData<FilterCategoryData> categoryLiveData;
    private MutableLiveData<Filter> filterLiveData;
    private MutableLiveData<Boolean> reloadLiveData;
    private MutableLiveData<Integer> scrollPositionLiveData;
    /**
     * Replaced wholesale by setFilterGroups; null is accepted.
     */
    List<FilterGroup> filterGroups;
    /**
     * Id of the currently selected filter; 0 is treated as a filter whose strength cannot be
     * adjusted, and comparisons against it decide whether a selection counts as a change.
     */
    int filterId;
    int groupNumber;
    /**
     * When true, updateFilterState skips posting progress; applyFilter clears it when the same
     * filter is picked again.
     */
    boolean fromUser;
    int alpha = 0;
    Filter lastFilter;
    boolean hasNewFilter;
    private boolean cloneOnUpdate;
    private boolean showWatermark = false;
    private boolean showBorder = false;

    /**
     * In-memory strength overrides keyed by filter id, consulted before preferences in
     * getSavedAlpha; not persisted.
     */
    private Map<Integer, Integer> alphaByFilterId = new HashMap<>(16);
    /**
     * One-shot flag: updateSelection treats the next selection as changed and then resets it.
     */
    private boolean forceUpdate = false;
    /**
     * Set by markSelectedFilter and cleared once updateSelection posts a reload; while set, the
     * posted reload value is true.
     */
    private boolean pendingSelection;
    private boolean firstLoad = true;
    /**
     * Marks that the next selection must post reload and refresh even if ids match; consumed by
     * updateSelection or clearPendingUpdate.
     */
    private boolean pendingUpdate;
    /**
     * Compared with FilterConfig.getCurrentSort; a mismatch makes updateSelection treat the
     * selection as changed.
     */
    private int screenIndex;

    public BeautyFilterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Every LiveData getter creates its channel on first use and returns the same instance
     * afterwards, so callers should use the getter rather than the field.
     */
    public MutableLiveData<FilterCategoryData> getCategoryLiveData() {
        if (categoryLiveData == null) {
            categoryLiveData = new MutableLiveData<>();
        }
        return categoryLiveData;
    }

    public MutableLiveData<Integer> getScrollPositionLiveData() {
        if (scrollPositionLiveData == null) {
            scrollPositionLiveData = new MutableLiveData<>();
        }
        return scrollPositionLiveData;
    }

    /** Asks the filter list to bring the item at position into view. */
    public void scrollToPosition(int position, int offset, boolean smooth) {
        // Posted with postValue: if several positions are posted before the main thread
        // dispatches, observers receive only the latest.
        getScrollPositionLiveData().postValue(position);
    }

    public MutableLiveData<Filter> getFilterLiveData() {
        if (filterLiveData == null) {
            filterLiveData = new MutableLiveData<>();
        }
        return filterLiveData;
    }

    public void setFilter(Filter filter, boolean fromUserSort) {
        applyFilter(filter, fromUserSort);
    }

    public int getFilterId() {
        return filterId;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public MutableLiveData<Boolean> getReloadLiveData() {
        if (reloadLiveData == null) {
            reloadLiveData = new MutableLiveData<>();
        }
        return reloadLiveData;
    }

    public MutableLiveData<Boolean> getEnabledLiveData() {
        if (enabledLiveData == null) {
            enabledLiveData = new MutableLiveData<>();
        }
        return enabledLiveData;
    }

    public MutableLiveData<ProgressInfo> getProgressLiveData() {
        if (progressLiveData == null) {
            progressLiveData = new MutableLiveData<>();
        }
        return progressLiveData;
    }

    public MutableLiveData<Boolean> getSameFilterLiveData() {
        if (sameFilterLiveData == null) {
            sameFilterLiveData = new MutableLiveData<>();
        }
        return sameFilterLiveData;
    }

    public MutableLiveData<Boolean> getNetworkErrorLiveData() {
        if (networkErrorLiveData == null) {
            networkErrorLiveData = new MutableLiveData<>();
        }
        return networkErrorLiveData;
    }

    public MutableLiveData<Integer> getAlphaLiveData() {
        if (alphaLiveData == null) {
            alphaLiveData = new MutableLiveData<>();
        }
        return alphaLiveData;
    }

    public MutableLiveData<Boolean> getRefreshLiveData() {
        if (refreshLiveData == null) {
            refreshLiveData = new MutableLiveData<>();
        }
        return refreshLiveData;
    }

    /**
     * Stores the ids without posting enabled or progress state, and sets pendingUpdate so the next
     * updateSelection posts reload and refresh even if the filter matches.
     */
    public void setGroupAndFilter(int groupNumber, int filterId) {
        pendingUpdate = true;
        this.groupNumber = groupNumber;
        this.filterId = filterId;
        getSelectionLiveData().postValue(true);
    }

    public MutableLiveData<Boolean> getSelectionLiveData() {
        if (selectionLiveData == null) {
            selectionLiveData = new MutableLiveData<>();
        }
        return selectionLiveData;
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    /**
     * Packs the border flag into flagA and the watermark flag into flagB of a new FlagPair.
     */
    public void setShareOptions(boolean showBorder, boolean showWatermark) {
        this.showWatermark = showWatermark;
        this.showBorder = showBorder;
        FlagPair shareOptions = new FlagPair();
        shareOptions.setFlagA(this.showBorder);
        shareOptions.setFlagB(this.showWatermark);
        getShareOptionsLiveData().postValue(shareOptions);
    }


    /**
     * force is passed on as updateSelection's fromUser argument, so true always posts reload and
     * refresh; the filter itself is then posted as the selected one.
     */
    public void selectFilter(Filter filter, boolean force) {
        updateSelection(filter, force, false);
        getSelectedFilterLiveData().postValue(filter);
    }

    /**
     * Checks the stored this.filterId, not the argument, to decide whether the slider is enabled;
     * the final true in ProgressInfo differs from the false that applyFilter posts.
     */
    public void setAlphaAndRefresh(int alpha, int filterId, boolean adjustProgress) {
        this.alpha = alpha;
        boolean isNotEmptyFilter = CameraPreferences.isAlphaAdjustEnabled(getApplication());
        if (isNotEmptyFilter) {
            // Example: with filterId 0 and alpha 60, needEnable is false, so the slider is
            // disabled and progress 0 is posted.
            boolean needEnable = !(this.filterId == 0  || FilterUtils.isSpecialFilter(EffectManager.getFilterById(this.filterId)));
            getEnabledLiveData().postValue(needEnable);
            getProgressLiveData().postValue(new ProgressInfo(needEnable ? this.alpha : 0, 0, false, true));
        } else {
            getNetworkErrorLiveData().postValue(true);
        }
    }

    public void setShareOptionsAndFilter(boolean showBorder, boolean showWatermark, Filter mCurrentFilter, boolean adjustProgress) {

        // Share options are posted before selectFilter runs.
        setShareOptions(showBorder,showWatermark);
        selectFilter(mCurrentFilter,adjustProgress);
    }

    public MutableLiveData<FlagPair> getShareOptionsLiveData() {
        if (shareOptionsLiveData == null) {
            shareOptionsLiveData = new MutableLiveData<>();
        }
        return shareOptionsLiveData;
    }

    public void initNodes(boolean useCache) {
        // Loading runs through TaskRunner in a FilterDataLoadTask that holds this view model;
        // useCache is passed straight through.
        TaskRunner.execute(new FilterDataLoadTask(this,"initNodeIndex", useCache));
    }

    public MutableLiveData<Filter> getSelectedFilterLiveData() {
        if (selectedFilterLiveData == null) {
            selectedFilterLiveData = new MutableLiveData<>();
        }
        return selectedFilterLiveData;
    }

    public void markSelectedFilter(Filter filter) {
        // Only flags a filter whose id matches the current selection, so that the next reload
        // posts true.
        if (filter != null && filter.getFilterId() == getFilterId()) {
            pendingSelection = true;
        }
    }

    public MutableLiveData<List<FilterSection<FilterItemData<FilterGroup, Filter>>>> getGroupListLiveData() {
        if (groupListLiveData == null) {
            groupListLiveData = new MutableLiveData<>();
        }
        return groupListLiveData;
    }

    /**
     * Keyed by the current filterId, so call after the filter is selected. Example: with filterId
     * 12, saveAlpha(40) leaves {12=40}.
     */
    public void saveAlpha(int alpha) {
        if (alphaByFilterId == null) {
            return;
        }
        if (alphaByFilterId.containsKey(filterId)) {
            alphaByFilterId.remove(filterId);
        }
        alphaByFilterId.put(filterId, alpha);
    }

    // Looks up the value saved for the currently selected filter id
    public int getSavedAlpha(Filter filter) {
        if (alphaByFilterId != null && alphaByFilterId.containsKey(filterId)) {
            return alphaByFilterId.get(filterId);
        }
        // The override is looked up by the stored filterId, but the fallback reads preferences for
        // the filter argument.
        return CameraPreferences.getFilterAlpha(filter);
    }

    /**
     * Re-picking the current filter without fromUserSort only posts sameFilter and clears
     * fromUser, keeping the current alpha. Otherwise it adopts the filter's ids, reloads alpha
     * from preferences, and posts enabled and progress. In both cases the filter is posted with
     * alpha applied.
     */
    private void applyFilter(Filter filter, boolean fromUserSort) {
        boolean enabled;
        if (filterId == filter.getFilterId() && !fromUserSort) {
            if (fromUser) {
                fromUser = false;
            }
            getSameFilterLiveData().postValue(true);
        } else {
            groupNumber = filter.getGroupNumber();
            filterId = filter.getFilterId();
            alpha = CameraPreferences.getFilterAlpha(filter);
            enabled = !(filterId == 0 || FilterUtils.isSpecialFilter(filter));
            getEnabledLiveData().postValue(enabled);
            getProgressLiveData().postValue(new ProgressInfo(enabled ? alpha : 0 ,0, false, false));
        }
        Filter clone = filter.clone();
        clone.setAlpha(alpha);
        if (cloneOnUpdate) {
            getFilterLiveData().postValue(clone);
        } else {
            // Without cloneOnUpdate the caller's Filter object is mutated with the alpha, not the
            // clone.
            filter.setAlpha(alpha);
            getFilterLiveData().postValue(filter);
        }
    }

    /**
     * A selection counts as changed when fromUser or forceUpdate is set, or when the group, id or
     * screen index differs from the stored values. Example: stored id 5, incoming id 7, so
     * pendingUpdate is set, reload and refresh are posted, and both pending flags are cleared.
     */
    private void updateSelection(Filter filter, boolean fromUser, boolean clone) {
        if (filter == null) {
            return;
        }
        if (fromUser || forceUpdate) {
            pendingUpdate = true;
            forceUpdate = false;
        } else if (filter.getGroupNumber() != groupNumber || filter.getFilterId() != filterId || screenIndex != FilterConfig.getCurrentSort(getApplication())) {
            pendingUpdate = true;
        }
        // The ids are assigned only after the comparison above, which must read the old values.
        filterId = filter.getFilterId();
        groupNumber = filter.getGroupNumber();
        if (pendingUpdate) {
            getReloadLiveData().postValue(fromUser || pendingSelection);
            getRefreshLiveData().postValue(true);
            pendingUpdate =  false;
            pendingSelection = false;
        }
        // Alpha is reloaded before updateFilterState so that the posted progress reflects the new
        // filter.
        alpha = CameraPreferences.getFilterAlpha(filter);
        updateFilterState();
    }

    public void updateFilterState() {
        // Looks the filter up again by id through EffectManager rather than using a passed-in
        // object.
        boolean valid = !(this.filterId == 0  || FilterUtils.isSpecialFilter(EffectManager.getFilterById(filterId)));
        // When fromUser is set or strength adjustment is turned off in preferences, no progress is
        // posted; the enabled state below is posted in every case.
        if (this.fromUser || !CameraPreferences.isAlphaAdjustEnabled(getApplication())) {
            getNetworkErrorLiveData().postValue(false);
        } else {
            getProgressLiveData().postValue(new ProgressInfo(valid ? alpha : 0, 0, false, true));
        }
        getEnabledLiveData().postValue(valid);
    }

    public void clearPendingUpdate(boolean adjusting) {
        // While a strength adjustment is in progress the pending update is kept; otherwise it is
        // dropped and reload false is posted.
        if (pendingUpdate && !adjusting) {
            getReloadLiveData().postValue(false);
            pendingUpdate =  false;
        }
    }

    public void setFilterGroups(List<FilterGroup> groups) {
        if (filterGroups == null || filterGroups.isEmpty()) {
            filterGroups = groups;
            if (!firstLoad) {
                firstLoad = false;
            }
        } else {
            filterGroups = groups;
        }
    }

    public void setForceUpdate(boolean forceUpdate) {
        // Consumed and reset by the next updateSelection.
        this.forceUpdate = forceUpdate;
    }

    public void release() {
    }
}
