/*
 * Forwards one progress time, fixed at construction, to the recorder's listener; the listener must
 * be non-null when this runs.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordProgressRunnable implements Runnable {
    final HardwareVideoRecorder recorder;
    final long time;

    RecordProgressRunnable(HardwareVideoRecorder recorder, long time) {
        this.recorder = recorder;
        this.time = time;
    }

    @Override
    public void run() {
        recorder.listener.onRecordProgress(time);
    }
}
