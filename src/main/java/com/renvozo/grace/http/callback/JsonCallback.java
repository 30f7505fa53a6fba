/*
 * Parses the whole response body as a JSON object and passes it, with the status code and headers,
 * to onSuccess. Request failures, body read errors and parse errors all go to onError.
 */
package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback extends AsyncCallback {

    @Override
    public final void onFailure(HttpRequest task, Exception e) {
        onError(getTask(), e);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        try {
            // string() reads the whole body into memory. A body that is not a JSON object, such as
            // a top-level array, throws JSONException.
            JSONObject responseJson = new JSONObject(response.getResponse().body().string());
            onSuccess(response.getResponse().code(), response.getHeaders(), responseJson);
        } catch (JSONException e) {
            onError(getTask(), e);
        } catch (IOException e) {
            onError(getTask(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject response);

    public abstract void onError(HttpRequest task, Exception e);

}
