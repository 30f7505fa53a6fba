/*
 * Forces a stop while still recording: when debug logging is on it logs stopRequested, the
 * recorder state and pendingStop, then calls stopEncoding; if recording has already ended it does
 * nothing.
 */
package com.renvozo.library.camera.component.videorecorder;

import com.renvozo.library.camera.util.CameraLog;

class StopRecordErrorRunnable implements Runnable {
    final HardwareVideoRecorder recorder;

    StopRecordErrorRunnable(HardwareVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.isRecording()) {
            if (CameraLog.isDebug()) {
                CameraLog.error("MTVideoRecorderHardware", "stop record error: FirstFrameAvailable:" +
                        recorder.stopRequested + " State:" + recorder.state.get() + " PendingStop:" + recorder.pendingStop);
            }

            recorder.stopEncoding();
        }
    }
}
