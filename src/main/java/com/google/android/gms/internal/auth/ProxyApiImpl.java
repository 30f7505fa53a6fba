/*
 * Entry point of the proxy API. Each call checks its arguments and queues an operation on the
 * ApiClient, returning the pending result that the operation's callback later completes.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ProxyApiImpl implements ProxyApi {
    @Override
    public final PendingResult<ProxyApi.ProxyResult> performProxyRequest(ApiClient apiClient, ProxyRequest proxyRequest) {
        Preconditions.checkNotNull(apiClient);
        Preconditions.checkNotNull(proxyRequest);
        return apiClient.execute(new ProxyRequestOperation(this, apiClient, proxyRequest));
    }

    @Override
    public final PendingResult<ProxyApi.TokenResult> requestToken(ApiClient apiClient) {
        Preconditions.checkNotNull(apiClient);
        // requestToken takes no request object, so only the client is checked.
        return apiClient.execute(new ProxyTokenOperation(this, apiClient));
    }
}
