package com.renvozo.media.encoder;

/**
 * Stops recording on the drain thread; it reposts itself while the first frame is awaited.
 */
class StopTask implements Runnable {

    final AVEncoder encoder;

    StopTask(AVEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.handleStop();
    }
}
