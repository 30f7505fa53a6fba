/*
 * Runnable that carries a time in milliseconds and, when run, passes it as recording progress to
 * the owner's listener.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordTimeNotifyTask implements Runnable {

    final SoftwareVideoRecorder owner;
    final long timeMs;

    RecordTimeNotifyTask(SoftwareVideoRecorder owner, long timeMs) {
        this.owner = owner;
        this.timeMs = timeMs;
    }

    @Override
    public void run() {
        owner.listener.onRecordProgress(timeMs);
    }
}
