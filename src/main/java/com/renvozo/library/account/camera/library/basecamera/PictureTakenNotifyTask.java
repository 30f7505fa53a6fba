package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Hands a taken picture to the event listeners. Runs on the main thread.
 */
class PictureTakenNotifyTask implements Runnable {

    final AbsBaseCamera camera;
    final MTCamera.PictureInfo info;

    PictureTakenNotifyTask(AbsBaseCamera camera, MTCamera.PictureInfo info) {
        this.camera = camera;
        this.info = info;
    }

    @Override
    public void run() {
        for (CameraController.EventListener listener : camera.eventListeners) {
            listener.onPictureTaken(info);
            listener.onEvent(info);
        }
    }
}
