/*
 * Wraps a binder as the client side of the bundle receiver interface, giving the base class its
 * interface descriptor.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

/**
 * Client side of a remote IBundleReceiver.
 */
final class BundleReceiverProxy extends MeasurementProxy implements IBundleReceiver {

    BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }
}
