package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.Result;

/**
 * Base of the API calls that an ApiClient runs against the client of their Api.
 */
public final class BaseImplementation {

    private BaseImplementation() {
    }

    /**
     * One call of an Api: doExecute runs it on the connected client, and its result arrives
     * through setResult.
     */
    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> extends BasePendingResult<R> {
        private final Api<?> api;

        protected ApiMethodImpl(Api<?> api, ApiClient apiClient) {
            super(apiClient);
            this.api = api;
        }

        protected abstract void doExecute(A client);

        public final Api<?> getApi() {
            return api;
        }
    }
}
