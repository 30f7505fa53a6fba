/*
 * Main-thread runnable posted by notifyTimeout; it forwards a start that timed out to the
 * callback's onTimeout.
 */
package com.renvozo.library.audio;

/**
 *
 * 录音超时
 */
      class AudioTimeoutTask implements Runnable {


     AudioRecorder recorder;

         AudioTimeoutTask(AudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            recorder.callback.onTimeout();
        }
    }
