package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Runs API calls against the platform services.
 */
public abstract class ApiClient {

    public abstract Context getContext();

    public abstract Looper getLooper();

    /** Runs the call and returns it; its result arrives through the call itself. */
    public abstract <T extends BaseImplementation.ApiMethodImpl<?, ?>> T execute(T method);

    /** Told when the connection to the services is made or lost. */
    public interface ConnectionCallbacks extends BaseGmsClient.ConnectionCallbacks {
    }

    /** Told when the connection to the services fails. */
    public interface OnConnectionFailedListener extends BaseGmsClient.ConnectionFailedListener {
    }

    /** Builds the settings of a client for this app. */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final ClientSettings buildClientSettings() {
            return new ClientSettings.Builder()
                    .setRealClientPackageName(context.getPackageName())
                    .build();
        }
    }
}
