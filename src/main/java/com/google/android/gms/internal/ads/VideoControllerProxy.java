/*
 * Wraps a binder as the client side of the video controller interface, giving the base class its
 * interface descriptor.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IVideoController.
 */
final class VideoControllerProxy extends RemoteProxyBase implements VideoControllerInterface {

    VideoControllerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IVideoController");
    }
}
