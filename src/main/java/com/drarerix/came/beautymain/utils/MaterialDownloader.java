package com.drarerix.came.beautymain.utils;

/**
 * Events of the material downloads that AppManager runs.
 */
public class MaterialDownloader {

    /** Posted on the EventBus whenever a download's state or progress changes. */
    public static class DownloadEvent {
        private final AppManager.DownloadTask task;

        public DownloadEvent(AppManager.DownloadTask task) {
            this.task = task;
        }

        public AppManager.DownloadTask getTask() {
            return task;
        }
    }
}
