/*
 * Binder client for a remote ad listener, using RemoteProxyBase with the IAdListener descriptor.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IAdListener.
 */
final class AdListenerProxy extends RemoteProxyBase implements AdListenerInterface {

    AdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
    }
}
