package com.renvozo.grace.http.download;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;

/**
 * Forwards download callbacks to the queue for the task it was created with, ignoring the task
 * argument.
 */
class DownloadTaskListener extends FileDownloadCallback {

        final DownloadQueue queue;
        final HttpRequest task2;

        DownloadTaskListener(DownloadQueue queue, String fileName, HttpRequest task) {
            super(fileName);
            this.queue = queue;
            this.task2 = task;
        }

        @Override
        public void onFailure(HttpRequest task, int from, Exception e) {
            // The task leaves the running list before subclasses hear of the failure.
            queue.onTaskError(this.task2, from, e);
            queue.onTaskFailed(this.task2, from, e);
        }

        @Override
        public void onComplete(final long seek, final long total, final long speed) {
            // The queue frees the slot and dispatches the next task before onTaskConnected is
            // called for this one.
            queue.onTaskFinished(task2);
            queue.onTaskConnected(task2, seek, total, speed);
        }

        @Override
        public void onStart(long seek, long total) {
            // The start event is delivered to subclasses as onTaskProgress.
            queue.onTaskProgress(task2, seek, total);
        }

        @Override
        public void onProgress(final long seek, final long total, final long speed) {
            // Progress events are delivered to subclasses as onTaskResumed.
            queue.onTaskResumed(task2, seek, total, speed);
        }
    }
