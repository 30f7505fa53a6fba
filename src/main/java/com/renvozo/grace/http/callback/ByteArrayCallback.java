/*
 * Hands subclasses the whole response body as a byte array, together with the status code and
 * headers. Both inherited entry points are final, so subclasses implement only onSuccess and
 * onError.
 */
package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class ByteArrayCallback extends AsyncCallback {

    @Override
    public final void onFailure(HttpRequest task, Exception e) {
        onError(getTask(), e);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        try {
            // bytes() reads the entire body into memory; an IOException while reading goes to
            // onError instead of onSuccess.
            onSuccess(response.getResponse().code(), response.getHeaders(), response.getResponse().body().bytes());
        } catch (IOException e) {
            onError(getTask(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody);

    public abstract void onError(HttpRequest task, Exception e);

}
