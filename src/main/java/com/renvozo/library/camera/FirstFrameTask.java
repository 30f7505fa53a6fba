/*
 * Reports the displayed first frame to the camera and then sets firstFrameAvailable to true, so
 * during onFirstFrameDisplayed the flag still holds its old value.
 */
package com.renvozo.library.camera;

class FirstFrameTask implements Runnable {
    final MTCameraImpl camera;

    FirstFrameTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.onFirstFrameDisplayed();
        camera.firstFrameAvailable.set(true);
    }
}
