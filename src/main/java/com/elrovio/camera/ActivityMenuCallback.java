/*
 * Dialog callback whose accept sends the camera activity home through exitToHome(true); refusing
 * does nothing.
 */
package com.elrovio.camera;

import com.drarerix.came.util.CommonDialog;

class ActivityMenuCallback implements CommonDialog.DialogCallback {
    final ActivityCamera camera;

    ActivityMenuCallback(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onAccept() {
        camera.exitToHome(true);
    }

    @Override
    public void onRefuse() {

    }
}
