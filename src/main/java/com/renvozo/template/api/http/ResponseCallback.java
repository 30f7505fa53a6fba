/*
 * Turns OkHttp's completion events into HttpCallback calls. A transport failure becomes onError
 * with code -1 and the exception message. A non-2xx status becomes onError with that status code.
 * A 2xx status delivers the body text to onResponse. The body is closed on every path that does
 * not read it.
 */
package com.renvozo.template.api.http;

import android.util.Log;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.http.base.HttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * This class is a thin adapter for HTTP callback.
 */
class ResponseCallback implements Callback {
    final HttpCallback callback;
    final OkHttpRequester client;

    ResponseCallback(OkHttpRequester client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        if (callback != null)
            callback.onError(-1, exception.getMessage(), "");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null response produces no callback at all.
        if (response == null) return;
        // Without a callback the body is still closed so its connection can be released.
        if (callback == null) {
            if (response.body() != null) response.body().close();
            return;
        }

        int code = response.code();

        // Integer division groups statuses by hundreds: 204 / 100 is 2 and succeeds, while 304 and
        // 404 give 3 and 4 and go to onError with a null message and null debug info.
        if (code / 100 != 2) {
            if (response.body() != null) response.body().close();
            callback.onError(code, null, null);
        } else {
            String result = null;

            // The body can be read only once; a read failure still reaches onResponse, with a null
            // result.
            try {
                result = response.body() != null ? response.body().string() : null;
            } catch (Exception e) {
                Debug.c(e);
            }

            // Logs the full body at verbose level.
            Log.v("okHttp", "onResponse:" + result);

            callback.onResponse(code, result);
        }
    }
}
