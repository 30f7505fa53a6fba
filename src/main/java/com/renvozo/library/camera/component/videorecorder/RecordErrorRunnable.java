/*
 * Reports a recorder error: it first calls resumeContinuousVideo on the recorder, then maps the
 * integer code to a RecordErrorCode string and passes that string to the listener and the
 * callback, each only when non-null.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordErrorRunnable implements Runnable {
    final HardwareVideoRecorder recorder;
    final int errorCode;

    RecordErrorRunnable(HardwareVideoRecorder recorder, int errorCode) {
        this.recorder = recorder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        recorder.resumeContinuousVideo();
        // Codes 2, -2, 6 and 3 get named strings; any other value, e.g. 5, stays UNKNOWN.
        String code = VideoRecorderBase.RecordErrorCode.UNKNOWN;
        if (errorCode == 2) {
            code = VideoRecorderBase.RecordErrorCode.STOP_RECORD_WHEN_FIRST_FRAME_NOT_YET_AVAILABLE;
        } else if (errorCode == -2) {
            code = VideoRecorderBase.RecordErrorCode.AUDIO_PERMISSION_DENIED;
        } else if (errorCode == 6) {
            code = VideoRecorderBase.RecordErrorCode.STORAGE_FULL;
        } else if (errorCode == 3) {
            code = VideoRecorderBase.RecordErrorCode.STOP_ERROR_RECORD_NOT_START;
        }

        if (recorder.listener != null) {
            recorder.listener.onRecordError(code);
        }

        if (recorder.callback != null) {
            recorder.callback.onRecordError(code);
        }
    }
}
