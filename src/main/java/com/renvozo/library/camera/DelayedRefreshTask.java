/*
 * Final step of the cover-visible path: PrepareAndRefreshTask posts it, and it refreshes the
 * preview of the camera it reaches through its owner chain.
 */
package com.renvozo.library.camera;

class DelayedRefreshTask implements Runnable {
    final PrepareAndRefreshTask owner;

    DelayedRefreshTask(PrepareAndRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.camera.refreshPreview();
    }
}
