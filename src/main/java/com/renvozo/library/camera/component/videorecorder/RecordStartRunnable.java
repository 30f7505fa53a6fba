/*
 * Announces that recording started: calls startContinuousVideo on the recorder first, then
 * onRecordStart on the listener and the callback, skipping whichever is null.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordStartRunnable implements Runnable {
    final HardwareVideoRecorder recorder;

    RecordStartRunnable(HardwareVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.startContinuousVideo();

        if (recorder.listener != null) {
            recorder.listener.onRecordStart();
        }

        if (recorder.callback != null) {
            recorder.callback.onRecordStart();
        }
    }
}
