package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the event listeners that an auto focus has failed. Runs on the main thread.
 */
class AutoFocusFailedNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    AutoFocusFailedNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.EventListener listener : camera.eventListeners) {
            listener.onEventM();
        }
    }
}
