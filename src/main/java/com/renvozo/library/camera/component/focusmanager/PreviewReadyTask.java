/*
 * Scheduled by FocusManager.onOpen after the device delay, it runs focusOnPreviewReady on the
 * main-thread handler.
 */
package com.renvozo.library.camera.component.focusmanager;

class PreviewReadyTask implements Runnable {
    final FocusManager manager;

    PreviewReadyTask(FocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.focusOnPreviewReady();
    }
}
