/*
 * Runnable that delivers an FpsCounter's rate to its listener on the handler's thread.
 */
package com.renvozo.library.account.camera.library.util;

class FpsNotifier implements Runnable {
    final FpsCounter counter;

    FpsNotifier(FpsCounter counter) {
        this.counter = counter;
    }

    @Override
    public void run() {
        // Reads fps when it runs, not when it was posted, so a newer count may be delivered.
        counter.listener.onFpsChanged(counter.fps);
    }
}
