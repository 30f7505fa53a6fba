package com.drarerix.came.materialmanager;

/**
 * Hears the downloads of a material manager. States: 1 finished, 2 failed, 3 cancelled or removed,
 * 4 in progress.
 */
public interface DownloadListener<T> {

    void onDownloadStateChanged(T data, int state, String message);

    void onProgress(T data, int progress);

    /** Every queued download has ended. */
    default void onDownloadFinished() {
    }
}
