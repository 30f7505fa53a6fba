package com.elrovio.camera;

import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

class ShareCallback implements CommonDialog.DialogCallback {
    final FilterCenterGuide owner;

    ShareCallback(FilterCenterGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        // Opens the filter center at the owner's theme and item ids, passed as strings.
        WebEntity webEntity = new WebEntity();
        webEntity.setTheme(owner.themeId + "");
        webEntity.setItem(owner.itemId + "");
        GoFunctionUtils.openFilterCenterFrom(owner.context, webEntity, 1);
    }

    @Override
    public void onRefuse() {

    }
}
