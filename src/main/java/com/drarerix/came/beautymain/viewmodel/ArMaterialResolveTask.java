package com.drarerix.came.beautymain.viewmodel;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

/**
 * Resolves the AR material that a web entity names: a stored one is applied, one not yet
 * downloaded is downloaded first, and an unknown id opens the AR panel at its start.
 */
class ArMaterialResolveTask extends NamedTask {
    final BeautyMainViewModel viewModel;
    final WebEntity entity;

    ArMaterialResolveTask(BeautyMainViewModel viewModel, String name, WebEntity entity) {
        super(name);
        this.viewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public void execute() {
        ArMaterial material = entity == null ? null : viewModel.arHelper.getMaterial(MathUtils.parseInt(entity.getItem()));
        if (material == null) {
            viewModel.getIntData().postValue(0);
        } else if (material.getIsDownload() == 1) {
            viewModel.getSelectedMaterialData().postValue(material);
        } else {
            viewModel.getMaterialData().postValue(material);
        }
    }
}
