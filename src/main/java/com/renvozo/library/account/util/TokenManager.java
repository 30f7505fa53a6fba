/*
 * Refreshes a stored login token, or grants a token to another client, through signed HTTP
 * requests. checkAndRefreshToken reads the cached login bean. It starts a refresh only when the
 * token needs one; otherwise it writes the still-valid access token into the WebView cookie.
 * refreshToken loads the bean, reports each failed precondition through a RefreshCallback code,
 * and always refreshes. Both methods reach doRefreshToken, which enqueues the request with a
 * TokenRefreshHandler, while grantTokenToClient routes its response to GrantTokenCallback.
 */
package com.renvozo.library.account.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.open.AccountSdkCallback;
import com.renvozo.library.account.webauth.WebAuthManager;

import java.util.HashMap;

public class TokenManager {
    
    /**
     * Runs with no callback, so every failure here is only logged; it reads the bean through
     * getCachedLoginBean, whereas refreshToken uses loadLoginBean.
     */
    public static void checkAndRefreshToken(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            AccountSdkLog.logDebug("clientId is null, refresh token fail");
            return;
        }
        AccountSdkLoginConnectBean bean = AccountTokenStorage.getCachedLoginBean(clientId);
        if (AccountTokenStorage.isLoggedIn(bean)) {
            if (AccountTokenStorage.needsRefresh(bean)) {
                AccountSdkLog.logDebug("need refresh");
                // A null callback means a missing refresh_token or a failed request reaches no
                // caller.
                doRefreshToken(bean, null);
            } else {
                WebAuthManager.getInstance()
                        .writeAccessTokenToCookie(bean.getAccess_token(), bean.getExpires_at(), bean.getWebview_token());
            }
        } else {
            AccountSdkLog.logDebug("token is invalid");
        }
    }

    /**
     * Unlike checkAndRefreshToken, this refreshes whenever a login exists, without checking
     * needsRefresh, and reports each early exit to the callback.
     */
    public static void refreshToken(String clientId, RefreshCallback refreshCallback) {
        if (TextUtils.isEmpty(clientId)) {
            AccountSdkLog.logDebug("clientId is null, refresh token fail");
            if (refreshCallback != null) {
                refreshCallback.onError(RefreshCallback.ERROR_CLIENT_ID_MISSING, "clientId is null");
            }
            return;
        }
        AccountSdkLoginConnectBean bean = AccountTokenStorage.loadLoginBean(clientId);
        if (!AccountTokenStorage.isLoggedIn(bean)) {
            AccountSdkLog.logDebug("access_token is null");
            if (refreshCallback != null) {
                refreshCallback.onError(RefreshCallback.ERROR_ACCESS_TOKEN_MISSING, "access_token is null");
            }
            return;
        }
        doRefreshToken(bean, refreshCallback);
    }

    private static void doRefreshToken(@NonNull AccountSdkLoginConnectBean bean, RefreshCallback refreshCallback) {

        // Checked before any request is built, so a bean without a refresh token never causes
        // network traffic and yields ERROR_REFRESH_TOKEN_MISSING.
        if (TextUtils.isEmpty(bean.getRefresh_token())) {
            AccountSdkLog.logDebug("refresh_token is null");
            if (refreshCallback != null) {
                refreshCallback.onError(RefreshCallback.ERROR_REFRESH_TOKEN_MISSING, "refresh_token is null");
            }
            return;
        }

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(AccountSdk.getApiBaseUrl() + ApiRequestUtils.refreshTokenPath);
        httpRequest.addHeader("Access-Token", bean.getAccess_token());
        HashMap<String, String> params = ApiRequestUtils.getCommonParams();
        params.put("refresh_token", bean.getRefresh_token());

        // The current access token is used both as the request header and in signing the
        // parameters, so it must belong to the same bean as the refresh_token.
        ApiRequestUtils.addSignedParams(httpRequest, false, bean.getAccess_token(), params);
        ApiRequestUtils.getHttpClient().enqueue(httpRequest, new TokenRefreshHandler(refreshCallback, bean));

    }
    
    public static void grantTokenToClient(String accessToken, String clientId, String clientSecret, String toGrantToken, String secretToken, AccountSdkCallback callback) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(AccountSdk.getApiBaseUrl() + ApiRequestUtils.grantByClientPath);
        httpRequest.addHeader("Access-Token", accessToken);
        // Common parameters are built for the given clientId here, whereas the refresh request
        // uses getCommonParams with no client argument.
        HashMap<String, String> params = ApiRequestUtils.buildCommonParams(clientId);
        params.put("client_secret", clientSecret);
        params.put("to_grant_client_id", toGrantToken);
        params.put("to_grant_client_secret", secretToken);
        ApiRequestUtils.addSignedParams(httpRequest, false, accessToken, params);
        if (callback != null) {
            // onStart is called before enqueue, so the callback sees the start before any result
            // from GrantTokenCallback.
            callback.onStart();
        }
        ApiRequestUtils.getHttpClient().enqueue(httpRequest, new GrantTokenCallback(callback, toGrantToken));
    }

    /**
     * Codes 10002 to 10004 are reported by this class before any request is sent; a caller can
     * tell them apart from errors that arrive after a request.
     */
    public interface RefreshCallback {
        int ERROR_CLIENT_ID_MISSING = 10002;
        int ERROR_ACCESS_TOKEN_MISSING = 10003;
        int ERROR_REFRESH_TOKEN_MISSING = 10004;
        int ERROR_CODE_10001 = 10001;
        int ERROR_CODE_10005 = 10005;
        int ERROR_CODE_10006 = 10006;

        void onError(int errorCode, String errMsg);
    }

}
