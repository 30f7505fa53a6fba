/*
 * Main-thread runnable posted by notifyError; it forwards the failure to the recorder callback's
 * onError.
 */
package com.renvozo.library.audio;

/**
 *
 * 录音异常
 */
     class AudioErrorTask implements Runnable {

  AudioRecorder recorder;

    AudioErrorTask(AudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            recorder.callback.onError();
        }
    }
