/*
 * Ads service client for the HTTP assets cache. It supplies the base AdsClient with a
 * start-service action and a service descriptor, and turns the connected binder into an
 * HttpCacheInterface. asInterface prefers the in-process implementation and falls back to
 * HttpCacheProxy. getService casts whatever the base reports as the connected service.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.ads.internal.AdsClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.util.VisibleForTesting;

@PublicApi
public final class HttpAssetsCacheClient extends AdsClient<HttpCacheInterface> {
    HttpAssetsCacheClient(final Context context, final Looper looper,
            final BaseGmsClient.ConnectionCallbacks connectionCallbacks,
            final BaseGmsClient.ConnectionFailedListener connectionFailedListener) {
        // The context passes through ContextUtils.resolveContext before it reaches the base,
        // together with the fixed integer 166 and a null final argument.
        super(ContextUtils.resolveContext(context), looper, 166, connectionCallbacks, connectionFailedListener, null);
    }

    @Override
    @VisibleForTesting
    protected final IInterface asInterface(final IBinder binder) {
        // A null binder yields a null interface rather than a proxy over nothing.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        if (queryLocalInterface instanceof HttpCacheInterface) {
            return (HttpCacheInterface) queryLocalInterface;
        }
        return new HttpCacheProxy(binder);
    }

    @Override
    @VisibleForTesting
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.HTTP";
    }

    @Override
    @VisibleForTesting
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    /**
     * The cast relies on asInterface producing an HttpCacheInterface, which both of its non-null
     * branches do.
     */
    public final HttpCacheInterface getService() {
        return (HttpCacheInterface) super.getConnectedService();
    }
}
