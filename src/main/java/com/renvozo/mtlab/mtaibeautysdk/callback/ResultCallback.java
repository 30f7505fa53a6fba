package com.renvozo.mtlab.mtaibeautysdk.callback;

/**
 * The outcome of an AI beauty request: its result, or an error code and message.
 */
public interface ResultCallback<T> {

    void onResponse(T result);

    void onError(int code, String message);
}
