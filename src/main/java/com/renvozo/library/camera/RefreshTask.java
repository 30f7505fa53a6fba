/*
 * Posted by AspectRatioChangedTask when no cover view is visible, it refreshes the preview of that
 * task's camera in a single handler pass.
 */
package com.renvozo.library.camera;

class RefreshTask implements Runnable {
    final AspectRatioChangedTask owner;

    RefreshTask(AspectRatioChangedTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.camera.refreshPreview();
    }
}
