/*
 * Selector callback that forwards each material update, together with its type code, to the owning
 * ArMaterialAdapter's updateMaterial.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.ArMaterialSelector;

class MaterialItemListener extends ArMaterialSelector.MaterialCallback {

    final ArMaterialAdapter adapter;

    MaterialItemListener(ArMaterialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMaterialUpdate(ArMaterial material, int type) {
        adapter.updateMaterial(material, type);
    }
}
