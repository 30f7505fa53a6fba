package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/**
 * Client of one service of the platform services: names the service to bind, turns its binder
 * into the service interface and hands that interface to the calls once connected.
 */
public abstract class BaseGmsClient<T extends IInterface> implements Api.Client {
    private final Context context;
    private final Looper looper;
    private final int serviceId;
    private final ConnectionCallbacks connectionCallbacks;
    private final ConnectionFailedListener connectionFailedListener;
    private T service;

    protected BaseGmsClient(Context context, Looper looper, int serviceId,
            ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        this.context = Preconditions.checkNotNull(context, "Context must not be null");
        this.looper = Preconditions.checkNotNull(looper, "Looper must not be null");
        this.serviceId = serviceId;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** Told when the service is connected or the connection is lost. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when the service cannot be connected. */
    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Returns the service interface for the binder of the connected service. */
    protected abstract IInterface createServiceInterface(IBinder binder);

    /** The intent action that binds the service. */
    protected abstract String getStartServiceAction();

    /** The interface descriptor of the service. */
    protected abstract String getServiceDescriptor();

    protected Bundle getGetServiceRequestExtraArgs() {
        return new Bundle();
    }

    /** The lowest platform services version that holds the service. */
    public int getMinApkVersion() {
        return 0;
    }

    public boolean requiresSignIn() {
        return false;
    }

    public final Context getContext() {
        return context;
    }

    public final Looper getLooper() {
        return looper;
    }

    public final int getServiceId() {
        return serviceId;
    }

    public final boolean isConnected() {
        return service != null;
    }

    /** The service interface; throws while the client is not connected. */
    public T getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected to " + getServiceDescriptor());
        }
        return service;
    }
}
