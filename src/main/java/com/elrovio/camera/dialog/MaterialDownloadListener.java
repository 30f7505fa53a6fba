package com.elrovio.camera.dialog;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.ArMaterialSelector;

/**
 * Forwards download-state updates for materials from the material selector to the dialog.
 */
class MaterialDownloadListener extends ArMaterialSelector.MaterialCallback {

    final BaseArInAppDialog dialog;

    MaterialDownloadListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 素材更新状态回调
     *
     * @param item       更新的素材数据
     * @param updateType 状态类型
     */
    @Override
    public void onMaterialUpdate(ArMaterial item, int updateType) {
        // Passes null as the third argument on every call, so the dialog gets only the item and
        // its update type.
        dialog.onDownloadStateChanged(item, updateType, null);
    }
}
