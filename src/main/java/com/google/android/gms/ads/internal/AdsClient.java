/*
 * Connects to an ads service through BaseGmsClient and keeps the real client package name passed
 * at construction. Subclasses supply asInterface, and createServiceInterface forwards each binder
 * to it. getConnectedService returns the base class's service for callers.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Client of a service of the ads code.
 */
public abstract class AdsClient<T extends IInterface> extends BaseGmsClient<T> {
    private final String realClientPackageName;

    protected AdsClient(Context context, Looper looper, int serviceId, BaseGmsClient.ConnectionCallbacks connectionCallbacks,
            BaseGmsClient.ConnectionFailedListener connectionFailedListener, String realClientPackageName) {
        super(context, looper, serviceId, connectionCallbacks, connectionFailedListener);
        this.realClientPackageName = realClientPackageName;
    }

    /** Returns the service interface for the binder of the connected service. */
    protected abstract IInterface asInterface(IBinder binder);

    /**
     * Final, so every subclass turns binders into service interfaces only through asInterface.
     */
    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        return asInterface(binder);
    }

    protected T getConnectedService() {
        return getService();
    }
}
