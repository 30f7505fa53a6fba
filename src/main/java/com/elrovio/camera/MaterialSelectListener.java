package com.elrovio.camera;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.MaterialManager2;

class MaterialSelectListener extends MaterialManager2.MaterialCallback {
    final ActivityCamera camera;

    MaterialSelectListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onMaterialClick(ArMaterial entity, int position) {
        // Selection depends on the location permission check, but DIY visibility is updated either
        // way.
        if (camera.checkLocationPermission(entity, position)) {
            camera.prepareArMaterial(entity);
        }
        camera.updateDiyVisibility(entity);
    }
}
