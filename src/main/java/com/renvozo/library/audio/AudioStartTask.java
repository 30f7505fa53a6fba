/*
 * Main-thread runnable posted by notifyStart; it forwards the start of recording to the callback's
 * onStart.
 */
package com.renvozo.library.audio;

/**
 *
 * 录音开始
 */
     class AudioStartTask implements Runnable {

          AudioRecorder recorder;


        AudioStartTask(AudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            recorder.callback.onStart();
        }
    }
