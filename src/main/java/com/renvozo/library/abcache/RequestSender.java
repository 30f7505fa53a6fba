/*
 * Builds a POST request from RequestHelper's body and runs it synchronously, passing the status
 * and body bytes to a ResultCallback. RequestTask reuses buildRequest for the asynchronous path.
 */
package com.renvozo.library.abcache;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class RequestSender {
    private static final String TAG = "ABTestingAPI";

    /**
     * Sends only when isEnabled and sessional are both true; otherwise it returns without invoking
     * the callback.
     */
    void request(ResultCallback callback, boolean sessional) {
        if (!AbTestingManager.isEnabled()) {
            return;
        }
        if (sessional) {
            Request request = buildRequest();
            if (request == null) {
                return;
            }
            try {
                Response response = ((OkHttpClient) null).newCall(request).execute();
                callback.onResponse(new ResultCallback.ServerResult(response.code(), response.body().bytes()));
            } catch (Exception e) {e.printStackTrace();
                // Any exception, including one while reading the body, goes to onError, where
                // ResultHandler may start another attempt.
                callback.onError(e);
            }
        }
    }

    final Request buildRequest() {
        byte[] body = RequestHelper.getRequestBody();
        // A null or empty body yields null, and both callers then return without sending.
        if (body == null || body.length == 0) {
            return null;
        }

        RequestBody requestBody = RequestBody.create(null, body);
        return new Request.Builder()
                .url((String) null)
                .post(requestBody)
                .build();
    }

    /**
     * Wraps the raw bytes so ResultHandler can ask for the payload.
     */
    ServerResponse createResponse(byte[] body) {
        return new ServerResponse(body);
    }
}
