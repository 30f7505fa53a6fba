package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the state listeners that a camera has been opened. Runs on the main thread.
 */
class CameraOpenedNotifyTask implements Runnable {

    final AbsBaseCamera camera;
    final CameraInfoImpl info;

    CameraOpenedNotifyTask(AbsBaseCamera camera, CameraInfoImpl info) {
        this.camera = camera;
        this.info = info;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onCameraOpened(camera, info);
        }
    }
}
