package com.renvozo.mtuploader;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

class QnCompleteCallback implements f.g.a.c.p {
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
    public void a(String key, ResponseInfo info, JSONObject response) {
        // Exactly one of onSuccess or onFailure fires. After either one, the entry for this key is
        // removed from the manager's recorder.
        if (info.isOK()) {
            callback.onSuccess(id, response.toString());
        } else {
            callback.onFailure(id, info.statusCode, info.toString());
        }
        manager.recorder.removeBean(key);
    }
}
