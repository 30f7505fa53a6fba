/*
 * Extends BaseGmsClient by keeping the ClientSettings it was built with, passing the remaining
 * arguments unchanged to the superclass constructor.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.ApiClient;

/**
 * A BaseGmsClient built for an ApiClient, with the ClientSettings it was built with.
 */
public abstract class GmsClient<T extends IInterface> extends BaseGmsClient<T> {
    private final ClientSettings clientSettings;

    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
            ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, serviceId, connectionCallbacks, failedListener);
        // Fails with a NullPointerException at construction, so getClientSettings never returns
        // null.
        this.clientSettings = Preconditions.checkNotNull(clientSettings);
    }

    /**
     * Final, so subclasses can read the settings but cannot change how they are obtained.
     */
    protected final ClientSettings getClientSettings() {
        return clientSettings;
    }
}
