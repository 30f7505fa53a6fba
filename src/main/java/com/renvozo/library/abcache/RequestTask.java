/*
 * Runnable that builds the request through RequestSender and sends it asynchronously.
 * ResponseCallback forwards the outcome to the stored ResultCallback.
 */
package com.renvozo.library.abcache;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class RequestTask implements Runnable {
    final RequestSender sender;
    final ResultCallback callback;

    RequestTask(RequestSender sender, ResultCallback callback) {
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public void run() {
        Request request = sender.buildRequest();
        // No request body means no call and no callback.
        if (request == null) {
            return;
        }
        ((OkHttpClient) null).newCall(request).enqueue(new ResponseCallback(this));
    }
}
