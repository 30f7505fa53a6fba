/*
 * Delivers a skipped time span to the recorder's callback: startTime goes to onRecordProgress,
 * then endTime to onTimeChanged; the callback must be non-null.
 */
package com.renvozo.library.camera.component.videorecorder;

class SkipTimeRunnable implements Runnable {
    final HardwareVideoRecorder recorder;
    final long startTime, endTime;

    SkipTimeRunnable(HardwareVideoRecorder recorder, long startTime, long endTime) {
        this.recorder = recorder;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        recorder.callback.onRecordProgress(startTime);
        recorder.callback.onTimeChanged(endTime);
    }
}
