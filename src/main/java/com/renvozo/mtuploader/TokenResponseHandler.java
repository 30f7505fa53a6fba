/*
 * Handles the HTTP answer of the policy-token request and turns it into one
 * TokenCallback.onTokenResult call per answer. A body that passes TokenUtil's success check is
 * parsed as a token list. The first token is handed on and the rest go into TokenCache under the
 * business of the request. Any other outcome reports a negative code with a message and a null
 * token.
 */
package com.renvozo.mtuploader;

import android.content.Context;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.mtuploader.bean.MtBusinessBean;
import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.log.UploadLogger;

import org.json.JSONObject;

import java.util.List;

/**
 * Answer of the policy service: the tokens are cached and the first is handed on with code -1; a
 * failed request gives -102, which is retried, and an error answer gives its err_code.
 */
class TokenResponseHandler extends AsyncCallback {

    /**
     * Codes sent to onTokenResult. -1 means a token came with the call, -102 means the request
     * failed, and -103 means the answer could not be used.
     */
    static final int CODE_TOKEN = -1;
    static final int CODE_REQUEST_FAILED = -102;
    static final int CODE_BAD_RESPONSE = -103;

    private final TokenUtil.TokenCallback callback;
    private final MtBusinessBean businessBean;

    TokenResponseHandler(TokenUtil.TokenCallback callback, Context context, MtBusinessBean businessBean) {
        this.callback = callback;
        this.businessBean = businessBean;
    }

    @Override
    public void onFailure(HttpRequest task, Exception e) {
        // When there is no exception, the message passed on is null.
        callback.onTokenResult(CODE_REQUEST_FAILED, e == null ? null : e.getMessage(), null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        String body = response.getString();
        UploadLogger.debug("MtTokenUtil", "token response code:" + response.getStatusCode());
        try {
            // A body that fails the check is read as an error object, and a missing err_code
            // becomes -103. If that body is not JSON, the JSONException is caught below and also
            // reported as -103, with the parser's message.
            if (!TokenUtil.isSuccessResponse(body)) {
                JSONObject error = new JSONObject(body);
                callback.onTokenResult(error.optInt("err_code", CODE_BAD_RESPONSE), error.optString("err_msg"), null);
                return;
            }
            List<MtTokenBean> tokens = TokenUtil.gson.fromJson(body, TokenUtil.tokenType);
            if (tokens == null || tokens.isEmpty()) {
                callback.onTokenResult(CODE_BAD_RESPONSE, "empty token list", null);
                return;
            }
            // The first token is handed back and never enters the cache. The remaining tokens are
            // stored under the name "token" for this business, to be used one at a time by later
            // uploads.
            MtTokenBean first = tokens.remove(0);
            // Expiry counts from now. The cached tokens get their own time inside putTokens.
            first.setReceivedAt(System.currentTimeMillis());
            // Same lock as the MSG_REFRESH clear in the service, so storing and clearing do not
            // interleave.
            synchronized (TokenUtil.class) {
                TokenUtil.getTokenCache().putTokens("token", businessBean, tokens);
            }
            callback.onTokenResult(CODE_TOKEN, null, first);
        } catch (Exception e) {
            // Failures in parsing and in caching are both reported as -103, with the exception's
            // message.
            callback.onTokenResult(CODE_BAD_RESPONSE, e.getMessage(), null);
        }
    }
}
