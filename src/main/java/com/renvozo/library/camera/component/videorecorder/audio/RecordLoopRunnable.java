/*
 * Thread body for AudioRecordProducer: runs its blocking recordLoop on whichever thread start()
 * creates.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

class RecordLoopRunnable implements Runnable {
    final AudioRecordProducer producer;

    RecordLoopRunnable(AudioRecordProducer producer) {
        this.producer = producer;
    }

    @Override
    public void run() {
        this.producer.recordLoop();
    }
}
