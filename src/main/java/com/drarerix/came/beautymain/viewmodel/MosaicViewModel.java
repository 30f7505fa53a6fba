package com.drarerix.came.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.drarerix.came.beautymain.data.MosaicDataManager;
import com.drarerix.came.beautymain.data.MosaicEntity;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.MosaicMaterialManager;
import app.beauty.pref.SubscribePrefs;

/**
 * The mosaic screen's state: the shown mosaics (status 1, highest sort first), the one selected,
 * the pen size and the purchase choices. The default entity is the eraser, which needs no material.
 */
public class MosaicViewModel extends BaseVm {

    public static final String DEFAULT_ID = "eraser";

    private final MutableLiveData<List<MosaicEntity>> entities = new MutableLiveData<>();
    private final MutableLiveData<MosaicEntity> selectedEntity = new MutableLiveData<>();
    private final MutableLiveData<Integer> purchaseOption = new MutableLiveData<>();
    private final MosaicEntity defaultEntity = new MosaicEntity(DEFAULT_ID, 1, DEFAULT_ID, null, 1, 1, null, null, 0, 0, null, null);
    private float penSize;

    public MosaicViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<MosaicEntity>> getEntities() {
        return entities;
    }

    public LiveData<MosaicEntity> getSelectedEntity() {
        return selectedEntity;
    }

    /** The purchase choices of the dialog (1 buy), for the screen to start with the store. */
    public LiveData<Integer> getPurchaseOption() {
        return purchaseOption;
    }

    public MosaicEntity getDefaultEntity() {
        return defaultEntity;
    }

    public boolean isDefault(MosaicEntity entity) {
        return entity != null && DEFAULT_ID.equals(entity.getId());
    }

    /** Shows the stored list, and again once the server's news is stored. */
    public void load() {
        MosaicMaterialManager.refresh(this::showStored);
        showStored();
    }

    private void showStored() {
        TaskRunner.execute(new NamedTask("MosaicLoadTask") {
            @Override
            public void execute() {
                List<MosaicEntity> shown = new ArrayList<>();
                for (MosaicEntity entity : MosaicDataManager.getInstance().getEntities()) {
                    if (entity.getStatus() == 1) {
                        shown.add(entity);
                    }
                }
                Collections.sort(shown, (a, b) -> Integer.compare(b.getSort(), a.getSort()));
                entities.postValue(shown);
            }
        });
    }

    public void select(MosaicEntity entity) {
        selectedEntity.setValue(entity);
    }

    /** A paid mosaic stays locked until its goods are bought or the subscription is live. */
    public boolean isLocked(MosaicEntity entity) {
        return entity != null && entity.getIsPaid() == 1 && !CameraPreferences.isPurchased(entity.getGoodsId())
                && !SubscribePrefs.isNotExpired();
    }

    /** Records the goods the store reported bought. */
    public void markPurchased(MosaicEntity entity) {
        CameraPreferences.setUnlocked(entity.getGoodsId(), true);
    }

    /** Puts entity in the place of the shown mosaic of that id, so the list redraws it. */
    public void updateItem(String id, MosaicEntity entity) {
        List<MosaicEntity> list = entities.getValue();
        if (list == null) {
            return;
        }
        List<MosaicEntity> updated = new ArrayList<>(list);
        for (int i = 0; i < updated.size(); i++) {
            if (updated.get(i).getId().equals(id)) {
                updated.set(i, entity);
            }
        }
        entities.setValue(updated);
    }

    public void purchase(int option) {
        purchaseOption.setValue(option);
    }

    public void setPenSize(float penSize) {
        this.penSize = penSize;
    }

    public float getPenSize() {
        return penSize;
    }
}
