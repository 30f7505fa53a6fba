package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Tells the state listeners that the focus mode has changed. Runs on the main thread.
 */
class FocusModeTask implements Runnable {

    final AbsBaseCamera camera;
    final MTCamera.FocusMode focusMode;

    FocusModeTask(AbsBaseCamera camera, MTCamera.FocusMode focusMode) {
        this.camera = camera;
        this.focusMode = focusMode;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onFocusModeChanged(focusMode);
        }
    }
}
