/*
 * Forwards Qiniu upload progress to the callback as a whole percentage, truncating the 0–1
 * fraction, so 0.456 becomes 45.
 */
package com.renvozo.mtuploader;

class QnProgressCallback implements com.qiniu.android.storage.UpProgressHandler {
    final QnUploadManager manager;
    final UploadCallback callback;
    final String id;

    QnProgressCallback(QnUploadManager manager, UploadCallback callback,
                       String id) {
        this.manager = manager;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void progress(String key, double percent) {
        callback.onProgress(id, (int) (percent * 100));
    }
}
