/*
 * One instance exists for each running task; it passes FileDownloadCallback events to the
 * DownloadQueue for that task. On failure and on completion it frees the queue slot before calling
 * the subclass hook, so the next task may already be running when the hook runs.
 */
package com.renvozo.grace.http.download;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;

class DownloadTaskListener extends FileDownloadCallback {

        final DownloadQueue queue;
        final HttpRequest downloadTask;

        DownloadTaskListener(DownloadQueue queue, String fileName, HttpRequest task) {
            super(fileName);
            this.queue = queue;
            this.downloadTask = task;
        }

        @Override
        public void onFailure(HttpRequest task, int from, Exception e) {
            // Reports the stored downloadTask, not the task argument.
            queue.onTaskError(this.downloadTask, from, e);
            queue.onTaskFailed(this.downloadTask, from, e);
        }

        @Override
        public void onComplete(final long seek, final long total, final long speed) {
            queue.onTaskFinished(downloadTask);
            // Runs after onTaskFinished, so the task has already left the running list.
            queue.onTaskConnected(downloadTask, seek, total, speed);
        }

        @Override
        public void onStart(long seek, long total) {
            queue.onTaskProgress(downloadTask, seek, total);
        }

        @Override
        public void onProgress(final long seek, final long total, final long speed) {
            queue.onTaskResumed(downloadTask, seek, total, speed);
        }
    }
