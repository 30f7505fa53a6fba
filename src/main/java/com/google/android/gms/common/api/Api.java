package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

/**
 * Describes one API of the platform services: its name, the builder of its client and the key
 * that finds that client again.
 */
public final class Api<O extends Api.ApiOptions> {
    private final String name;
    private final ClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    public <C extends Client> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public final String getName() {
        return name;
    }

    public final ClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }

    public final ClientKey<?> getClientKey() {
        return clientKey;
    }

    /** Options an API is created with. */
    public interface ApiOptions {
        /** For an API that takes no options. */
        interface NoOptions extends ApiOptions {
        }

        /** For an API whose options may be left out. */
        interface Optional extends ApiOptions {
        }
    }

    /** Anything an API call runs on. */
    public interface AnyClient {
    }

    /** The connection of one API to its service. */
    public interface Client extends AnyClient {
    }

    /** Identity of the client of one API. */
    public static final class ClientKey<C extends AnyClient> {
    }

    /** Builds the client of an API from its options. */
    public abstract static class ClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener failedListener);

        /** Scopes the options ask for; none by default. */
        public List<Scope> getImpliedScopes(O options) {
            return Collections.emptyList();
        }
    }
}
