package com.renvozo.mtlab.mtaibeautysdk.callback;

/**
 * The outcome of an upload to the AI server: the response text, or a failure code and message.
 */
public interface HttpCallback {

    void onResponse(String response);

    void onFailure(int errorCode, String msg);
}
