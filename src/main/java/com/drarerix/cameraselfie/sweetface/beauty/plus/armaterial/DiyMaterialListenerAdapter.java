package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.ArMaterialSelector;

/**
 * Forwards material state changes to ArMaterialManager unchanged.
 */
class DiyMaterialListenerAdapter extends ArMaterialSelector.MaterialCallback {
    final ArMaterialManager manager;

    DiyMaterialListenerAdapter(ArMaterialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMaterialUpdate(ArMaterial m, int event) {
        manager.onMaterialChanged(m, event);
    }
}
