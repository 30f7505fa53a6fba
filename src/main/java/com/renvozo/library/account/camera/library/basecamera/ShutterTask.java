package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the shutter listeners that the shutter has fired. Runs on the main thread.
 */
class ShutterTask implements Runnable {

    final AbsBaseCamera camera;

    ShutterTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.ShutterListener listener : camera.shutterListeners) {
            listener.onShutter();
        }
    }
}
