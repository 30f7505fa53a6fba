package com.renvozo.media.encoder;

/**
 * Starts recording on the drain thread.
 */
class StartTask implements Runnable {

    final AVEncoder encoder;

    StartTask(AVEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.startInternal();
    }
}
