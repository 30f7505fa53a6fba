package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.camera.util.thread.NamedRunnable;

/**
 * Clears the frame counter and flags the camera input for a reset on its next pass.
 */
class ResetTask extends NamedRunnable {
    final CameraInput cameraInput;

    ResetTask(CameraInput cameraInput, String name) {
        super(name);
        this.cameraInput = cameraInput;
    }

    @Override
    public void execute() {
        this.cameraInput.frameCounter.reset(0);
        this.cameraInput.needsReset = true;
    }
}
