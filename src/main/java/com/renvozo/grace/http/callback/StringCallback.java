/*
 * Reads the whole response body as a string and delivers it with the status code and headers to
 * onSuccess. Request and read failures go to onError.
 */
package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class StringCallback extends AsyncCallback {

    @Override
    public final void onFailure(HttpRequest task, Exception e) {
        onError(getTask(), e);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        try {
            // string() decodes with the Content-Type charset, UTF-8 if none is given, and consumes
            // the body, so it can be read only once.
            StringBuffer buffer = new StringBuffer(response.getResponse().body().string());
            onSuccess(response.getResponse().code(), response.getHeaders(), buffer.toString());
        } catch (IOException e) {
            onError(getTask(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, String bodyString);

    public abstract void onError(HttpRequest task, Exception e);

}
