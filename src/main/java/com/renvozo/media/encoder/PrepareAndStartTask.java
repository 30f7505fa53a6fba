package com.renvozo.media.encoder;

/**
 * Prepares and starts recording on the drain thread, then wakes prepareAndStartSync.
 */
class PrepareAndStartTask implements Runnable {

    final AVEncoder encoder;

    PrepareAndStartTask(AVEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        if (encoder.prepareInternal()) {
            encoder.startInternal();
        }
        synchronized (encoder.prepareLock) {
            encoder.prepareDone = true;
            encoder.prepareLock.notifyAll();
        }
    }
}
