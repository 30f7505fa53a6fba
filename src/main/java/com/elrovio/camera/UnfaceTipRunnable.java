/*
 * Shows the selfie no-face tip string in the tip view only when the camera params report AR tip
 * type 1; any other type leaves the view unchanged.
 */
package com.elrovio.camera;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class UnfaceTipRunnable implements Runnable {

    final ActivityCamera.FaceDetectListener owner;

    UnfaceTipRunnable(ActivityCamera.FaceDetectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.camera.cameraPresenter.getCameraParams().getArTipType() == 1) {
            owner.camera.tipView.setText(owner.camera.getString(R.string.selfie_unface_tips));
        }
    }
}
