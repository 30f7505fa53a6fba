/*
 * Adapts ArMaterialSelector's callback type to the grid adapter. The event code is passed through
 * without interpretation, so ArMaterialGridAdapter alone decides what each code means.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.ArMaterialSelector;

/**
 * Forwards material state changes to ArMaterialGridAdapter unchanged.
 */
class DiyMaterialListenerAdapter extends ArMaterialSelector.MaterialCallback {
    final ArMaterialGridAdapter manager;

    DiyMaterialListenerAdapter(ArMaterialGridAdapter manager) {
        this.manager = manager;
    }

    @Override
    public void onMaterialUpdate(ArMaterial m, int event) {
        manager.onMaterialChanged(m, event);
    }
}
