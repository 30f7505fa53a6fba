package com.renvozo.media.encoder;

/**
 * Prepares the encoders on the drain thread.
 */
class PrepareTask implements Runnable {

    final AVEncoder encoder;

    PrepareTask(AVEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.prepareInternal();
    }
}
