/*
 * Handles the HTTP reply to a token refresh and reports every outcome to the caller's
 * RefreshCallback, which may be null. A reply that has a response object and no meta error becomes
 * a new token stored through AccountTokenStorage for the SDK client id. Otherwise the meta code
 * may clear the stored token or ask WebAuthManager for a fuzzy token. Every outcome reaches the
 * callback through onError, each with its own code.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkRefreshTokenBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.webauth.WebAuthManager;

import java.util.List;
import java.util.Map;

final class TokenRefreshHandler extends StringCallback {

    final TokenManager.RefreshCallback callback;
    /**
     * The token sent for refresh. It is read only when the server answers code 10112.
     */
    final AccountSdkLoginConnectBean tokenBean;

    TokenRefreshHandler(TokenManager.RefreshCallback callback, AccountSdkLoginConnectBean tokenBean) {
        this.callback = callback;
        this.tokenBean = tokenBean;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseBody) {
        AccountSdkLog.logDebug("refresh token response: " + statusCode);
        try {
            AccountSdkRefreshTokenBean refreshBean = JsonUtils.fromJsonClass(responseBody, AccountSdkRefreshTokenBean.class);
            if (refreshBean != null) {
                AccountSdkRefreshTokenBean.ResponseBean response = refreshBean.getResponse();
                AccountSdkRefreshTokenBean.MetaBean meta = refreshBean.getMeta();
                // A missing meta, or one with an empty error, counts as success as long as a
                // response object is present.
                if (response != null && (meta == null || TextUtils.isEmpty(meta.getError()))) {
                    AccountSdkLoginConnectBean mtTokenBean = new AccountSdkLoginConnectBean();
                    mtTokenBean.setAccess_token(response.getAccess_token());
                    mtTokenBean.setExpires_at(response.getExpires_at());
                    mtTokenBean.setRefresh_token(response.getRefresh_token());
                    mtTokenBean.setRefresh_expires_at(response.getRefresh_expires_at());
                    mtTokenBean.setRefresh_time(response.getRefresh_time());
                    AccountTokenStorage.updateAccessToken(mtTokenBean, AccountSdk.getClientId());
                    if (callback != null) {
                        // Success is also reported through onError, and callers recognise it by
                        // code 10001.
                        callback.onError(10001, "get token success");
                    }
                } else {
                    // Codes 10111 and 10109 clear the stored token, 10112 requests a fuzzy token
                    // using the old token, and any other code changes nothing. In every case the
                    // server's code and message go to the callback. If both response and meta are
                    // null, getCode throws and the catch reports 10006.
                    switch (meta.getCode()) {
                        case 10111:
                            AccountTokenStorage.clearToken(AccountSdk.getClientId());
                            break;
                        case 10109:
                            AccountTokenStorage.clearToken(AccountSdk.getClientId());
                            break;
                        case 10112:
                            WebAuthManager.getInstance().requestFuzzyToken(tokenBean.getAccess_token(), tokenBean.getExpires_at());
                            break;
                        default:
                            break;
                    }
                    int errorCode = meta.getCode();
                    String msg = meta.getMsg();
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }
            } else {
                if (callback != null) {
                    // A null parse result and a thrown exception share code 10006.
                    callback.onError(10006, "tokenBean is null");
                }
            }

        } catch (Exception ex) {
            AccountSdkLog.logError(ex.toString());
            if (callback != null) {
                callback.onError(10006, ex.toString());
            }
        }

    }

    @Override
    public void onError(HttpRequest req, Exception e) {
        AccountSdkLog.logDebug(e.toString());
        if (callback != null) {
            // Transport failures are reported with code 10005 and the exception text.
            callback.onError(10005, e.toString());
        }

    }
}
