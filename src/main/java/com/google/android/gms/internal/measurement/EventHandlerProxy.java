/*
 * Wraps a binder as the client side of the event handler interface, sending calls under its
 * descriptor through MeasurementProxy.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

/**
 * Client side of a remote IEventHandlerProxy.
 */
final class EventHandlerProxy extends MeasurementProxy implements IEventHandlerProxy {

    EventHandlerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }
}
