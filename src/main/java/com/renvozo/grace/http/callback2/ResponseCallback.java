/*
 * Adapts OkHttp's Callback to AsyncCallback, passing along the owning callback's task with each
 * failure and response.
 */
package com.renvozo.grace.http.callback2;

import com.renvozo.grace.http.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {

    final AsyncCallback callback;

    ResponseCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The Call argument is not used, so the task comes only from the AsyncCallback.
        callback.onFailure(callback.task, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The raw Response is wrapped together with the task, so onResponse receives both in one
        // object.
        callback.onResponse(new HttpResponse(callback.getTask(), response));
    }
}
