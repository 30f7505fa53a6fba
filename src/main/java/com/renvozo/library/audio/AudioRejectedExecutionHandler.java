/*
 * Handles a full audio executor, one worker busy and one recorder queued: it drops the queued
 * recorder, submits the new task in its place, then sends the dropped recorder onCancel. It does
 * nothing after shutdown.
 */
package com.renvozo.library.audio;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class AudioRejectedExecutionHandler implements RejectedExecutionHandler {
    AudioRejectedExecutionHandler() {
    }

    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            AudioRecorder audioRecorder = (AudioRecorder)executor.getQueue().poll();
            executor.execute(r);
            if (audioRecorder != null) {
                audioRecorder.notifyCancel();
            }
        }
    }
}
