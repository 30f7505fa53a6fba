package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Tells the state listeners that the preview size has changed. Runs on the main thread.
 */
class PreviewSizeNotifyTask implements Runnable {

    final AbsBaseCamera camera;
    final MTCamera.PreviewSize previewSize;

    PreviewSizeNotifyTask(AbsBaseCamera camera, MTCamera.PreviewSize previewSize) {
        this.camera = camera;
        this.previewSize = previewSize;
    }

    @Override
    public void run() {
        for (CameraController.StateListener listener : camera.stateListeners) {
            listener.onFocusChanged(previewSize);
        }
    }
}
