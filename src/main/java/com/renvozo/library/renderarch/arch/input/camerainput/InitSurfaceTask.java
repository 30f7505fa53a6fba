package com.renvozo.library.renderarch.arch.input.camerainput;

/**
 * Creates the camera's SurfaceTexture on the render thread if it does not exist yet.
 */
class InitSurfaceTask implements Runnable {
    final CameraInputEngine input;

    InitSurfaceTask(CameraInputEngine input) {
        this.input = input;
    }

    @Override
    public void run() {
        input.onStart();
    }
}
