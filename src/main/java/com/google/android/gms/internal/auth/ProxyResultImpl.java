/*
 * ProxyResult value holding either a service response with success status, or a failure status
 * with no response.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.api.Status;

final class ProxyResultImpl implements ProxyApi.ProxyResult {
    private ProxyResponse response;
    private Status status;

    public ProxyResultImpl(ProxyResponse proxyResponse) {
        this.response = proxyResponse;
        this.status = Status.SUCCESS;
    }

    /**
     * Failure path: response stays null, so callers must check the status before reading it.
     */
    public ProxyResultImpl(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final ProxyResponse getResponse() {
        return this.response;
    }
}
