/*
 * Runnable that reports a time in milliseconds to the owner's extraListener twice when run: first
 * as recording progress, then as a time change.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordTimeUpdateTask implements Runnable {

    final SoftwareVideoRecorder owner;
    final long timeMs;

    RecordTimeUpdateTask(SoftwareVideoRecorder owner, long timeMs) {
        this.owner = owner;
        this.timeMs = timeMs;
    }

    @Override
    public void run() {
        owner.extraListener.onRecordProgress(timeMs);
        owner.extraListener.onTimeChanged(timeMs);
    }
}
