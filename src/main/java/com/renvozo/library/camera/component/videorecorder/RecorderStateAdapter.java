/*
 * Passes the audio encoder's permission-denied event on to the recorder's recordCallback, which
 * must be set by then; the ready event is ignored.
 */
package com.renvozo.library.camera.component.videorecorder;

import com.renvozo.library.camera.component.videorecorder.audio.RecordEncoder;

class RecorderStateAdapter implements RecordEncoder.AudioStateListener {
    final HardwareVideoRecorder recorder;

    RecorderStateAdapter(HardwareVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onAudioReady() {

    }

    @Override
    public void onAudioDenied() {
        recorder.recordCallback.onAudioDenied();
    }
}
