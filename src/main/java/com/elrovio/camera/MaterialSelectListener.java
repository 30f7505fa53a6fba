/*
 * Handles taps on AR materials. The tapped material is prepared only when the camera's
 * location-permission check passes, and the DIY control's visibility is updated in either case.
 */
package com.elrovio.camera;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.ArMaterialSelector;

class MaterialSelectListener extends ArMaterialSelector.MaterialCallback {
    final ActivityCamera camera;

    MaterialSelectListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onMaterialClick(ArMaterial entity, int position) {
        if (camera.checkLocationPermission(entity, position)) {
            camera.prepareArMaterial(entity);
        }
        camera.updateDiyVisibility(entity);
    }
}
