/*
 * Render-thread task that gives the preview view's current holder to the manager's screen output
 * receiver.
 */
package com.renvozo.library.frame.preview;

class SurfaceReadyTask implements Runnable {

    final PreviewViewManager owner;

    SurfaceReadyTask(PreviewViewManager p) {
        owner = p;
    }

    @Override
    public void run() {
        owner.surfaceController.setSurface(owner.surfaceView.getHolder());
    }
}
