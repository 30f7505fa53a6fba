package com.renvozo.library.camera.component.videorecorder;

class RecordStopRunnable implements Runnable {
    final HardwareVideoRecorder recorder;

    RecordStopRunnable(HardwareVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Continuous video is resumed before the listeners get the final muxer state.
        recorder.resumeContinuousVideo();

        if (recorder.errorListener != null) {
            recorder.errorListener.onRecordStateChanged(recorder.muxerInfo);
        }

        if (recorder.backupErrorListener != null) {
            recorder.backupErrorListener.onRecordStateChanged(recorder.muxerInfo);
        }
    }
}
