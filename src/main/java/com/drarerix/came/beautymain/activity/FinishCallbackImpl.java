package com.drarerix.came.beautymain.activity;

import com.elrovio.camera.mvp.ar.ProtocolDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

/**
 * A material the web protocol named has finished downloading: it is selected in the editor.
 */
class FinishCallbackImpl implements ProtocolDownloadHelper.FinishCallback {
    final MainActivityBeauty activity;
    final ArMaterial material;

    FinishCallbackImpl(MainActivityBeauty activity, ArMaterial material) {
        this.activity = activity;
        this.material = material;
    }

    @Override
    public void onFinish() {
        activity.viewModel.getSelectedMaterialData().postValue(material);
    }
}
