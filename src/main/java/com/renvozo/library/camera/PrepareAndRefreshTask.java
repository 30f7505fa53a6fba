package com.renvozo.library.camera;

/**
 * Posted only while the cover view is visible. It sends the opened notification before the preview
 * refresh.
 */
class PrepareAndRefreshTask implements Runnable {
    final AspectRatioChangedTask owner;

    PrepareAndRefreshTask(AspectRatioChangedTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.camera.notifyCameraOpened();

        // Refresh the preview in a later handler pass, after the opened notification
        owner.camera.handler.post(new DelayedRefreshTask(this));
    }
}
