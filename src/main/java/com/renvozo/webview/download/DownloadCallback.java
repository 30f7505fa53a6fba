package com.renvozo.webview.download;

/**
 * Told when DownloadHelper has handed a download to the system download manager.
 */
public interface DownloadCallback {

    void onDownloadStart(String url, String savePath);
}
