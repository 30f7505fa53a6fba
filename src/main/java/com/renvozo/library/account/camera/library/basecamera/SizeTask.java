package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Tells the state listeners that the picture size has changed. Runs on the main thread.
 */
class SizeTask implements Runnable {

    final AbsBaseCamera camera;
    final MTCamera.PictureSize pictureSize;

    SizeTask(AbsBaseCamera camera, MTCamera.PictureSize pictureSize) {
        this.camera = camera;
        this.pictureSize = pictureSize;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onStateChanged(pictureSize);
        }
    }
}
