/*
 * Sits between the beauty request and the caller's HttpCallback: it records success or failure in
 * AiBeautyHelper and, on a response, the elapsed time into stats.totalTime, then forwards the same
 * arguments when the callback is not null.
 */
package com.drarerix.came.util;

import com.renvozo.mtlab.mtaibeautysdk.callback.HttpCallback;

final class ProcessStateCallback implements HttpCallback {
    final HttpCallback callback;

    ProcessStateCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        AiBeautyHelper.setSuccess(false);
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
    }

    @Override
    public void onResponse(String response) {
        AiBeautyHelper.setSuccess(true);
        if (AiBeautyHelper.stats != null) {
            AiBeautyHelper.stats.totalTime = AiBeautyHelper.Timer.getElapsed();
        }
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
