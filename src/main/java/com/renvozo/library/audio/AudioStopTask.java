/*
 * Main-thread runnable posted by notifyStop; it forwards the end of recording to the callback's
 * onStop.
 */
package com.renvozo.library.audio;

/**
 *
 * 录音停止
 */
class AudioStopTask implements Runnable {
         AudioRecorder recorder;

    AudioStopTask(AudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            recorder.callback.onStop();
        }
    }
