/*
 * Forwards upload progress from a ProgressRequestBody to the callback's onUploadProgress. When the
 * callback is null, as it is for synchronous posts, it does nothing, so the upload still runs
 * without progress events.
 */
package com.renvozo.template.api.http;

import com.renvozo.template.api.ProgressRequestBody;
import com.renvozo.template.api.http.base.HttpCallback;

/**
 * This class is a thin adapter for HTTP callback and progress listening.
 */
class ProgressAdapter implements ProgressRequestBody.ProgressListener {

    final HttpCallback callback;
    final OkHttpRequester client;

    ProgressAdapter(OkHttpRequester client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onProgress(long progress, long data) {
        if (null != callback) {

            callback.onUploadProgress(progress, data);
        }
    }
}
