/*
 * Holds the DIY AR material list of one kind for a screen to observe, together with a loading flag
 * and an empty-state value. load hands this view model and the kind to LoadMaterialListTask on
 * TaskRunner, and the getters expose the three live data fields to that task and to the screen.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;

import java.util.List;

/**
 * DIY AR materials of one kind, loaded from the AR database off the main thread; the empty state
 * is posted as a view visibility.
 */
public class ArDiyMaterialViewModel extends BaseVm {
    private final MutableLiveData<List<ArDiyMaterial>> materialsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * An Integer rather than a Boolean, because it carries a view visibility for the empty view.
     */
    private final MutableLiveData<Integer> emptyLiveData = new MutableLiveData<>();

    public ArDiyMaterialViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ArDiyMaterial>> getMaterialsLiveData() {
        return materialsLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<Integer> getEmptyLiveData() {
        return emptyLiveData;
    }

    /**
     * Each call starts a new task, and nothing here cancels an earlier load that is still running.
     */
    public void load(int type) {
        TaskRunner.execute(new LoadMaterialListTask(this, "loadDiyMaterials", type));
    }
}
