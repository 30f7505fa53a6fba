/*
 * Named task that, when executed, zeroes its CameraInput's frame counter and sets the input's
 * needsReset flag. The counter is reset before the flag is raised.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.camera.util.threads.NamedTask;

class ResetTask extends NamedTask {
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
