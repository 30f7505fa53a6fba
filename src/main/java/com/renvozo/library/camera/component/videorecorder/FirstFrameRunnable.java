/*
 * Handles the first-video-frame event for a hardware recorder: under the recorder's lock it sets
 * stopRequested and, if an earlier stop was deferred through pendingStop, performs that stop now.
 */
package com.renvozo.library.camera.component.videorecorder;

import com.renvozo.library.camera.util.CameraLog;

class FirstFrameRunnable implements Runnable {
    final HardwareVideoRecorder recorder;

    FirstFrameRunnable(HardwareVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        synchronized (recorder) {
            if (CameraLog.isDebug()) {
                CameraLog.debug("MTVideoRecorderHardware", "On first video frame available.");
            }
            recorder.stopRequested = true;
            if (recorder.pendingStop) {
                recorder.stopRecording();
                recorder.pendingStop = false;
            }
        }
    }
}
