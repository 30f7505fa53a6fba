/*
 * Posted runnable that clears the activity's tip view when it runs.
 */
package com.elrovio.camera;

class TipHideRunnable implements Runnable {

    final ActivityCamera.FaceDetectListener owner;

    TipHideRunnable(ActivityCamera.FaceDetectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.camera.tipView.clear();
    }
}
