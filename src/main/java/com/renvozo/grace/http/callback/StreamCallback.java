/*
 * Gives subclasses the response body as an InputStream without reading it, so onSuccess decides
 * how to consume it.
 */
package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class StreamCallback extends AsyncCallback {

    @Override
    public final void onFailure(HttpRequest task, Exception e) {
        onError(getTask(), e);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        try {
            // The stream is not closed here, so closing it is left to onSuccess. Any exception,
            // including one thrown by onSuccess itself, goes to onError.
            onSuccess(response.getResponse().code(), response.getHeaders(), response.getResponse().body().byteStream());
        } catch (Exception e) {
            onError(getTask(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, InputStream inputStream);

    public abstract void onError(HttpRequest task, Exception e);

}
