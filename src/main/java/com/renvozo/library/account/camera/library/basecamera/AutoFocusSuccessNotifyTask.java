package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the event listeners that an auto focus has succeeded. Runs on the main thread.
 */
class AutoFocusSuccessNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    AutoFocusSuccessNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.EventListener listener : camera.eventListeners) {
            listener.onEventN();
        }
    }
}
