/*
 * Handles the HTTP response of a token grant request by parsing the body and reporting one integer
 * result to an optional AccountSdkCallback. A response carrying an access token is stored as a
 * login bean and reported as 0. A response without an access token is passed on as JSON and
 * reported as -4. A server error reports the meta code and message; unparsable or empty data gives
 * -3, an exception during handling gives -2 and a transport failure gives -1.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkRefreshTokenBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.open.AccountSdkCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class GrantTokenCallback extends StringCallback {

    final AccountSdkCallback callback;
    /**
     * Key under which a granted token is saved; TokenManager passes the to_grant_client_id value
     * here, not the caller's own client id.
     */
    final String clientId;

    GrantTokenCallback(AccountSdkCallback callback, String token) {
        this.callback = callback;
        clientId = token;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String response) {
        try {
            AccountSdkRefreshTokenBean fromJsonObject = JsonUtils.fromJsonClass(response, AccountSdkRefreshTokenBean.class);
            // When the body does not parse into a bean, the callback is called with -3.
            if (fromJsonObject != null) {
                AccountSdkRefreshTokenBean.ResponseBean responseBean = fromJsonObject.getResponse();
                AccountSdkRefreshTokenBean.MetaBean meta = fromJsonObject.getMeta();

                // Success needs a response object plus either no meta or a meta with an empty
                // error; every other combination goes to the error branch below.
                if (responseBean != null && (meta == null || TextUtils.isEmpty(meta.getError()))) {
                    if (TextUtils.isEmpty(responseBean.getAccess_token())) {
                        // The raw "response" object is read again from the body so that the whole
                        // JSON is handed on, not just the bean fields; this uses
                        // AccountSdk.getClientId() rather than the clientId field.
                        JSONObject access = new JSONObject(response).optJSONObject("response");
                        if (access != null) {
                            AccountSdkWebViewActivity.transformTokenByClientId(AccountSdk.getClientId(), access.toString());
                            if (this.callback != null) {
                                this.callback.onResult(-4, null);
                            }
                        } else if (this.callback != null) {
                            this.callback.onResult(-3, null);
                        }
                    } else {
                        // Copies the five token and expiry fields into a login bean; no other bean
                        // fields are set.
                        AccountSdkLoginConnectBean accountSdkLoginConnectBean = new AccountSdkLoginConnectBean();
                        accountSdkLoginConnectBean.setAccess_token(responseBean.getAccess_token());
                        accountSdkLoginConnectBean.setExpires_at(responseBean.getExpires_at());
                        accountSdkLoginConnectBean.setRefresh_token(responseBean.getRefresh_token());
                        accountSdkLoginConnectBean.setRefresh_expires_at(responseBean.getRefresh_expires_at());
                        accountSdkLoginConnectBean.setRefresh_time(responseBean.getRefresh_time());
                        //保存用户登录信息
                        AccountTokenStorage.updateAccessToken(accountSdkLoginConnectBean, clientId);
                        if (this.callback != null) {
                            this.callback.onResult(0, null);
                        }
                    }
                } else {
                    // A meta object reaching this branch either has an error or came with a null
                    // response, and its code and error are reported as-is; with no meta at all, -3
                    // is reported.
                    if (meta != null) {
                        if (this.callback != null) {
                            this.callback.onResult(meta.getCode(), meta.getError());
                        }
                    } else if (this.callback != null) {
                        this.callback.onResult(-3, "response data is null");
                    }
                }
            } else if (this.callback != null) {
                this.callback.onResult(-3, "response data is null");
            }
        } catch (Exception e) {
            AccountSdkLog.logError(e.toString());
            if (this.callback != null) {
                callback.onResult(-2, e.getMessage());
            }
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        // Network-level failures are logged at debug level only and reported as -1.
        AccountSdkLog.logDebug(e.toString());
        if (this.callback != null) {
            callback.onResult(-1, e.getMessage());
        }
    }
}
