package com.renvozo.media.encoder;

/**
 * Drains the audio encoder when audio is late.
 */
class AudioTimeoutTask implements Runnable {

    final AVEncoder encoder;

    AudioTimeoutTask(AVEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.drain(AVEncoder.TYPE_AUDIO);
    }
}
