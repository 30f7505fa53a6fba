package com.elrovio.camera.makeup;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.room.database.ArDatabaseFactory;

import java.util.HashMap;

/**
 * State of the camera's makeup panel: the strip of makeup types and makeups, the makeup chosen
 * for each type, its strength, and whether the user holds the compare button.
 */
public class MakeupFragmentViewModel extends BaseVm {

    MakeupGroupAdapter groupAdapter;

    private final MutableLiveData<MakeupGroupAdapter> groupData = new MutableLiveData<>();
    private final MutableLiveData<MakeupEntity> hideAlphaBarLiveData = new MutableLiveData<>();
    private final MutableLiveData<MakeupEntity> selectedMakeupLiveData = new MutableLiveData<>();
    /** The makeup chosen for each makeup type. */
    private final SparseArray<MakeupEntity> selected = new SparseArray<>();
    private MakeupEntity current;
    private boolean comparing;
    private int cameraType;
    private final MakeupDataObserver dataObserver;

    public MakeupFragmentViewModel(@NonNull Application application) {
        super(application);
        dataObserver = new MakeupDataObserver(this);
        MakeupManager.getInstance().getGroupsLiveData().observeForever(dataObserver);
        MakeupManager.getInstance().init();
    }

    public MutableLiveData<MakeupGroupAdapter> getMakeupAdapterLiveData() {
        return groupData;
    }

    MutableLiveData<MakeupGroupAdapter> getGroupData() {
        return groupData;
    }

    public MutableLiveData<MakeupEntity> getHideAlphaBarLiveData() {
        return hideAlphaBarLiveData;
    }

    public MutableLiveData<MakeupEntity> getSelectedMakeupLiveData() {
        return selectedMakeupLiveData;
    }

    /** Marks the chosen makeups again in a new strip. */
    void refreshGroups() {
        if (groupAdapter == null) {
            return;
        }
        for (int i = 0; i < selected.size(); i++) {
            groupAdapter.updateSelected(selected.valueAt(i));
        }
    }

    /** The panel shows again for the camera type: the strip reflects the chosen makeups. */
    public void refreshMakeupState(int type) {
        cameraType = type;
        refreshGroups();
        if (current == null) {
            hideAlphaBarLiveData.setValue(null);
        }
    }

    /** The render parameters of the chosen makeups, at their strengths. */
    public HashMap<Integer, MakeupParam> getMakeupParams() {
        HashMap<Integer, MakeupParam> params = new HashMap<>(16);
        for (int i = 0; i < selected.size(); i++) {
            params.putAll(MakeupUtils.buildMakeupParams(selected.keyAt(i), selected.valueAt(i)));
        }
        return params;
    }

    public boolean hasSelectedMakeup() {
        return selected.size() > 0;
    }

    public void onRemoveAllClick(int type) {
        selected.clear();
        current = null;
        if (groupAdapter != null) {
            groupAdapter.clearSelected();
        }
        hideAlphaBarLiveData.setValue(null);
    }

    /**
     * A makeup that is not on the device is loaded first; a tap on the chosen makeup takes it
     * off.
     */
    public void onChildItemClick(int type, MakeupSubAdapter.MakeupSubItem item) {
        MakeupEntity entity = item.getEntity();
        if (item.needsDownload()) {
            item.setDownloading(true);
            MakeupManager.getInstance().downloadMakeup(entity);
            groupAdapter.refreshChildState();
            return;
        }
        MakeupEntity previous = selected.get(entity.getType());
        if (previous != null && previous.getMakeupId() == entity.getMakeupId()) {
            selected.remove(entity.getType());
            current = null;
            item.setSelected(false);
            groupAdapter.refreshChildState();
            hideAlphaBarLiveData.setValue(entity);
            return;
        }
        selected.put(entity.getType(), entity);
        current = entity;
        selectedMakeupLiveData.setValue(entity);
    }

    /** A chosen makeup's strength may be changed; the plain (no makeup) entry has none. */
    public boolean isAlphaAdjustable(MakeupSubAdapter.MakeupSubItem item) {
        MakeupEntity entity = item.getEntity();
        return entity != null && selected.get(entity.getType()) == entity && !MakeupUtils.isPlainMakeup(entity);
    }

    public void onGroupItemClick(int type, MakeupGroupHolder.MakeupGroupItem group) {
        cameraType = type;
        current = selected.get(group.getType());
    }

    public void toggleGroup(MakeupGroupHolder.MakeupGroupItem group) {
        if (groupAdapter != null) {
            groupAdapter.setGroupExpanded(group, !groupAdapter.isGroupExpanded(group));
        }
    }

    /** The strength of the current makeup; with save it is kept for the next time. */
    public void changeAlpha(int alpha, boolean save) {
        if (current == null) {
            return;
        }
        current.setAlpha(alpha);
        if (save) {
            ArDatabaseFactory.update(getApplication(), MakeupEntity.class, current);
        }
        selectedMakeupLiveData.setValue(current);
    }

    public void setComparing(boolean comparing) {
        this.comparing = comparing;
    }

    @Override
    protected void onCleared() {
        MakeupManager.getInstance().getGroupsLiveData().removeObserver(dataObserver);
        super.onCleared();
    }
}
