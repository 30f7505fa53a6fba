package com.renvozo.library.account.camera.library.basecamera;

/**
 * Tells the event listeners that an auto focus has started. Runs on the main thread.
 */
class AutoFocusStartNotifyTask implements Runnable {

    final AbsBaseCamera camera;

    AutoFocusStartNotifyTask(AbsBaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        for (CameraController.EventListener listener : camera.eventListeners) {
            listener.onEventB();
        }
    }
}
