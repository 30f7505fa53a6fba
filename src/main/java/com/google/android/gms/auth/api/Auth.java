/*
 * Exposes the credentials Api, built from a private client key and ApiClientFactory, along with
 * the proxy Api and a CredentialsApi instance. BaseCredentialsOptions carries one enabled flag,
 * which its Builder starts as false and turns on through enable.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.UnavailableCredentialsApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth_api.AuthApiClient;

/**
 * Entry point of the auth APIs: the credentials Api with its options, and the proxy Api.
 */
public final class Auth {
    private static final Api.ClientKey<AuthApiClient> CREDENTIALS_CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.ClientBuilder<AuthApiClient, BaseCredentialsOptions> CREDENTIALS_CLIENT_BUILDER = new ApiClientFactory();

    public static final Api<BaseCredentialsOptions> CREDENTIALS_API =
            new Api<>("Auth.CREDENTIALS_API", CREDENTIALS_CLIENT_BUILDER, CREDENTIALS_CLIENT_KEY);
    public static final Api<AuthProxyOptions> PROXY_API = AuthProxy.PROXY_API;
    /**
     * An UnavailableCredentialsApi; CredentialsClient routes its request, save, delete and disable
     * calls through this instance.
     */
    public static final CredentialsApi CREDENTIALS = new UnavailableCredentialsApi();

    private Auth() {
    }

    /** Options of the credentials Api. */
    public static class BaseCredentialsOptions implements Api.ApiOptions.Optional {
        private final boolean enabled;

        /**
         * Copies the flag out of the builder, so a later call to enable on the same builder
         * doesn't change options already built.
         */
        protected BaseCredentialsOptions(Builder builder) {
            this.enabled = builder.enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public static class Builder {
            protected boolean enabled = false;

            public Builder enable() {
                this.enabled = true;
                return this;
            }

            public BaseCredentialsOptions buildOptions() {
                return new BaseCredentialsOptions(this);
            }
        }
    }
}
