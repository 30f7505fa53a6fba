package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import com.renvozo.grace.http.callback.b_2;
import com.renvozo.grace.http.g_2;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.callback.c_2;

/**
 * Reports download completion or failure to an optional listener; progress callbacks are ignored.
 */
class DownloadFileCallback extends b_2 {

    final SSOShareDialogCallback.Callback callback9;
    final c_2.a_2 downloadListener;

    DownloadFileCallback(SSOShareDialogCallback.Callback c, String s, c_2.a_2 d) {
        super(s);
        callback9 = c;
        downloadListener = d;
    }


    @Override
    public void a(long totalSize, long currentSize) {

    }

    @Override
    public void b(long totalSize, long currentSize, long ext) {
        Debug.b(SSOShareDialogCallback.getTag(), "onDownloadFile-onWriteFinish:" + totalSize);
        if (downloadListener != null) {
            downloadListener.onSuccess();
        }
    }

    @Override
    public void a(long totalSize, long currentSize, long ext) {

    }

    @Override
    public void a(g_2 httpRequest, int responseCode, Exception e) {
        Debug.b(SSOShareDialogCallback.getTag(), "onDownloadFile-onException:" + responseCode);
        if (downloadListener != null) {
            downloadListener.onError();
        }
    }
}
