/*
 * Dialog callback: accepting resets the camera presenter and then clears the AR filter's material
 * list by passing null; refusing does nothing.
 */
package com.elrovio.camera;

import com.drarerix.came.util.CommonDialog;

import java.util.List;

class ActivityResetListener implements CommonDialog.DialogCallback {
    final ActivityCamera camera;

    ActivityResetListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onAccept() {
        camera.cameraPresenter.reset();
        camera.arFilterHelper.setMaterials((List) null);
    }

    @Override
    public void onRefuse() {
    }
}
