/*
 * Adapts the OkHttp Callback to the RequestTask's ResultCallback, passing any status code with the
 * body bytes.
 */
package com.renvozo.library.abcache;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {
    final RequestTask task;

    ResponseCallback(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            task.callback.onResponse(new ResultCallback.ServerResult(response.code(), response.body().bytes()));
        } catch (IOException e) {
            // A failure while reading the body takes the same path as a network failure, so the
            // callback sees one error route.
            onFailure(call, e);
        }
    }
}
