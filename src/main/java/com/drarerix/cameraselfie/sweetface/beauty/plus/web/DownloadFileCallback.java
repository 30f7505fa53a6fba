/*
 * File-download callback that logs each outcome under SSOShareDialogCallback's tag and reports it
 * to an optional error callback. A completed download calls onSuccess and a failed one calls
 * onError. Start and progress events do nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.callback.CommonWebViewBridge;

class DownloadFileCallback extends FileDownloadCallback {

    final SSOShareDialogCallback.Callback shareCallback;
    final CommonWebViewBridge.ErrorCallback downloadListener;

    /**
     * filepath is handed to the FileDownloadCallback superclass as the download target.
     * errorCallback may be null.
     */
    DownloadFileCallback(SSOShareDialogCallback.Callback callback, String filepath, CommonWebViewBridge.ErrorCallback errorCallback) {
        super(filepath);
        shareCallback = callback;
        downloadListener = errorCallback;
    }


    @Override
    public void onStart(long totalSize, long currentSize) {

    }

    @Override
    public void onComplete(long totalSize, long currentSize, long ext) {
        Debug.b(SSOShareDialogCallback.getTag(), "onDownloadFile-onWriteFinish:" + totalSize);
        // With a null listener, completion is only logged.
        if (downloadListener != null) {
            downloadListener.onSuccess();
        }
    }

    @Override
    public void onProgress(long totalSize, long currentSize, long ext) {

    }

    @Override
    public void onFailure(HttpRequest httpRequest, int responseCode, Exception e) {
        Debug.b(SSOShareDialogCallback.getTag(), "onDownloadFile-onException:" + responseCode);
        // The log line carries the HTTP response code, but the listener only receives a bare
        // onError.
        if (downloadListener != null) {
            downloadListener.onError();
        }
    }
}
