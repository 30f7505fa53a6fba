/*
 * Wraps the binder of a remote native ad image under its descriptor. It declares no calls.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote INativeAdImage.
 */
final class NativeImageProxy extends RemoteProxyBase implements NativeImageInterface {

    NativeImageProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }
}
