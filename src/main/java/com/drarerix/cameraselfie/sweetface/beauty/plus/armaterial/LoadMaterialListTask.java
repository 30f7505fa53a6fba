/*
 * Loads the DIY materials of one type from the database and posts the results to the view model's
 * LiveData with postValue. The list is posted first, then the loading flag as true. The empty
 * marker is posted as VISIBLE only for a null or empty list and is never set back here.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.view.View;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class LoadMaterialListTask extends NamedTask {
    final ArDiyMaterialViewModel viewModel;
    final int type;

    LoadMaterialListTask(ArDiyMaterialViewModel viewModel, String taskName, int type) {
        super(taskName);
        this.viewModel = viewModel;
        this.type = type;
    }

    @Override
    public void execute() {
        List<ArDiyMaterial> arDiyMaterialList = ArDatabaseFactory.getDatabase(viewModel.getApplication()).queryMaterials(type);
        Debug.b("qtw", "arDiyMaterialList=" + (arDiyMaterialList == null));
        viewModel.getMaterialsLiveData().postValue(arDiyMaterialList);
        viewModel.getLoadingLiveData().postValue(true);
        if (arDiyMaterialList == null || arDiyMaterialList.size() == 0) {
            viewModel.getEmptyLiveData().postValue(View.VISIBLE);
        }
    }
}
