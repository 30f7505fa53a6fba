/*
 * Main-thread runnable posted by notifyCancel; it forwards the cancellation to the recorder
 * callback's onCancel.
 */
package com.renvozo.library.audio;

/**
 *
 * 取消录音
 */
class AudioCancelTask implements Runnable {

             AudioRecorder recorder;

        AudioCancelTask(AudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            recorder.callback.onCancel();
        }
    }
