/*
 * Completion handler for a Qiniu put that reports to the bean's callback, tagged with the file id:
 * success with the response JSON text, or failure with the HTTP status code.
 */
package com.renvozo.mtuploader;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

class QnCompleteCallback implements com.qiniu.android.storage.UpCompletionHandler {
    final QnUploadManager manager;
    final UploadCallback callback;
    final String id;

    QnCompleteCallback(QnUploadManager manager, UploadCallback callback,
                       String id) {
        this.manager = manager;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            callback.onSuccess(id, response.toString());
        } else {
            callback.onFailure(id, info.statusCode, info.toString());
        }
        // Runs after either branch and drops the entry that startUpload stored in the recorder
        // under this same key.
        manager.recorder.removeBean(key);
    }
}
