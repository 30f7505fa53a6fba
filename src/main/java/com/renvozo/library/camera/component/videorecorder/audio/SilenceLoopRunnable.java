/*
 * Thread body for SilenceAudioProducer: runs its produceSilence loop until the producer's stop
 * flag is set.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

class SilenceLoopRunnable implements Runnable {
    final SilenceAudioProducer producer;

    SilenceLoopRunnable(SilenceAudioProducer producer) {
        this.producer = producer;
    }

    @Override
    public void run() {
        this.producer.produceSilence();
    }
}
