package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Tells the state listeners that the flash mode has changed. Runs on the main thread.
 */
class FlashModeTask implements Runnable {

    final AbsBaseCamera camera;
    final MTCamera.FlashMode flashMode;

    FlashModeTask(AbsBaseCamera camera, MTCamera.FlashMode flashMode) {
        this.camera = camera;
        this.flashMode = flashMode;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onFlashModeChanged(flashMode);
        }
    }
}
