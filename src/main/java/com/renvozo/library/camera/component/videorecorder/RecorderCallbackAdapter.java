/*
 * Translates audio-encoder events into calls on the hardware recorder: start and stop results of 0
 * count as success, other results mostly become onRecordError, and frame timestamps are turned
 * from microseconds into milliseconds for updateTimes.
 */
package com.renvozo.library.camera.component.videorecorder;

import com.renvozo.library.camera.component.videorecorder.audio.RecordEncoder;

class RecorderCallbackAdapter implements RecordEncoder.AudioListener {
    final HardwareVideoRecorder recorder;

    RecorderCallbackAdapter(HardwareVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onStart(int result) {
        if (result == 0) {
            recorder.onRecordStart();
        } else {
            recorder.onRecordError(result);
        }
    }

    @Override
    public void onStop(int result) {
        // Removes any pending post of stopRunnable from the main-thread handler queue, so it
        // cannot fire after the encoder has already reported its stop.
        recorder.removeCallbacks(recorder.stopRunnable);
        if (result == 0) {
            recorder.onRecordFinish(false);
        } else if (result == 7) {
            recorder.onRecordFinish(true);
        } else {
            recorder.onRecordError(result);
        }
    }

    @Override
    public void onError(int result) {
        if (result != 0) {
            recorder.onRecordError(result);
        }
    }

    @Override
    public void onVideoFrameAvailable(long videoPtsUs, long audioPtsUs) {
        // Integer division truncates: 1,234,567 us becomes 1234 ms.
        long videoPtsMs = videoPtsUs / 1000;
        long audioPtsMs = audioPtsUs / 1000;
        recorder.updateTimes(videoPtsMs, audioPtsMs);
    }

    @Override
    public void onPrepared() {
        recorder.onRecordPrepared();
    }
}
