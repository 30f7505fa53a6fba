/*
 * Fallback OkHttp callback that HttpClientManager enqueues when an asynchronous request has no
 * AsyncCallback: failures are only logged, and responses are logged and then closed.
 */
package com.renvozo.grace.http;

import java.io.IOException;

import com.renvozo.grace.http.download.LogHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Default callback used when a request has no callback set.
 */
class DefaultCallback implements Callback {

    final HttpClientManager owner;

    DefaultCallback(HttpClientManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        LogHelper.logger.error(HttpClientManager.getTag(), "not set callback . use default callback onFailure " + e.getMessage());
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        LogHelper.logger.debug(HttpClientManager.getTag(), "not set callback . use default callback onResponse");
        // Closing releases the response body and its connection, because no other code reads this
        // response.
        response.close();
    }
}
