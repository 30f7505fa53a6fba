/*
 * Runnable that releases the owner's camera, if one is set, and clears the reference afterwards.
 * If release throws, the reference is kept, the stack trace is printed and CLOSE_CAMERA_ERROR is
 * posted.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

class ReleaseCameraTask implements Runnable {

    final CameraImpl owner;

    ReleaseCameraTask(CameraImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.camera != null) {
            try {
                owner.camera.release();
                owner.clearCameraReference();
            } catch (Exception e) {
                e.printStackTrace();
                owner.postErrorBackup(MTCamera.CameraError.CLOSE_CAMERA_ERROR);
            }
        }
    }
}
