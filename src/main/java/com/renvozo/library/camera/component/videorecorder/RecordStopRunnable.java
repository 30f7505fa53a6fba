/*
 * Announces the end of a recording: calls resumeContinuousVideo first, then hands the recorder's
 * muxerInfo, read at run time rather than at construction, to the non-null listener and callback.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordStopRunnable implements Runnable {
    final HardwareVideoRecorder recorder;

    RecordStopRunnable(HardwareVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.resumeContinuousVideo();

        if (recorder.listener != null) {
            recorder.listener.onRecordStateChanged(recorder.muxerInfo);
        }

        if (recorder.callback != null) {
            recorder.callback.onRecordStateChanged(recorder.muxerInfo);
        }
    }
}
