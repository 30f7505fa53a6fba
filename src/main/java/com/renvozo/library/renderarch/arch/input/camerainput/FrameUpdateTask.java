package com.renvozo.library.renderarch.arch.input.camerainput;

/**
 * Runs the frame path of the camera input for a frame the camera delivered.
 */
class FrameUpdateTask implements Runnable {
    final CameraInputEngine input;

    FrameUpdateTask(CameraInputEngine input) {
        this.input = input;
    }

    @Override
    public void run() {
        input.getController().renderNow();
    }
}
