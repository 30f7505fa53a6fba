package com.elrovio.camera;

import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

class FilterCenterOpenCallback implements CommonDialog.DialogCallback {
    final FilterUpdateListener owner;

    FilterCenterOpenCallback(FilterUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        // Opens the filter center at the owner's theme (position) and item (total) ids, passed as strings.
        WebEntity webEntity = new WebEntity();
        webEntity.setTheme(owner.position + "");
        webEntity.setItem(owner.total + "");
        GoFunctionUtils.openFilterCenterFrom(owner.camera, webEntity, 1);
    }

    @Override
    public void onRefuse() {

    }
}
