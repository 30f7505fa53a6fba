package com.renvozo.media.encoder;

/**
 * Drains the audio encoder on the drain thread once new audio has been queued.
 */
class DrainTask implements Runnable {

    final AVEncoder encoder;

    DrainTask(AVEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.drain(AVEncoder.TYPE_AUDIO);
    }
}
