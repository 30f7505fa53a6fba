/*
 * Turns the age-info status response into SubmitStatusListener calls, allowing a null listener
 * throughout; only is_submit inside the response object decides the outcome.
 */
package com.renvozo.library.account.open;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;

final class SubmitStatusCallback extends StringCallback {

    final SubmitStatusListener callback;

    SubmitStatusCallback(SubmitStatusListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseBody) {
        try {
            // A body that is not JSON throws here, and a missing response object leaves
            // responseObj null so the next line throws; the catch reports either case through
            // onError.
            JSONObject responseObj = new JSONObject(responseBody).optJSONObject("response");
            String isSubmitStatus = responseObj.optString("is_submit");
            // "1" maps to onSubmitStatus(true) and "0" to false, while a missing field reads as
            // empty and goes to onInvalidStatus.
            if ("1".equals(isSubmitStatus)) {
                // 已提交
                if (callback != null) {
                    callback.onSubmitStatus(true);
                }
            } else if ("0".equals(isSubmitStatus)) {
                // 未提交
                if (callback != null) {
                    callback.onSubmitStatus(false);
                }
            } else {
                // is_submit 属于非法值
                if (callback != null) {
                    callback.onInvalidStatus();
                }
            }
        } catch (Exception exception) {
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
