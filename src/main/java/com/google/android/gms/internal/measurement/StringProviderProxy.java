/*
 * Wraps a binder as the client side of the string provider interface, sending calls under its
 * descriptor.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

/**
 * Client side of a remote IStringProvider.
 */
final class StringProviderProxy extends MeasurementProxy implements IStringProvider {

    StringProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
