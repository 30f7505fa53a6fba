/*
 * Dialog callback that finishes the montage on the camera activity when the user accepts. Refusing
 * does nothing.
 */
package com.elrovio.camera;

import com.drarerix.came.util.CommonDialog;

class CameraReloadCallback implements CommonDialog.DialogCallback {
    final ActivityCamera camera;

    CameraReloadCallback(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onAccept() {
        camera.finishMontage();
    }

    @Override
    public void onRefuse() {

    }
}
