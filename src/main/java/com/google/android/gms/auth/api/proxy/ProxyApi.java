package com.google.android.gms.auth.api.proxy;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Sends HTTP requests through the platform services on behalf of the signed-in account.
 */
public interface ProxyApi {

    PendingResult<ProxyResult> performProxyRequest(ApiClient apiClient, ProxyRequest request);

    PendingResult<TokenResult> requestToken(ApiClient apiClient);

    /** The response of a proxied request. */
    interface ProxyResult extends Result {
        ProxyResponse getResponse();
    }

    /** A token for proxied requests. */
    interface TokenResult extends Result {
        String getToken();
    }
}
