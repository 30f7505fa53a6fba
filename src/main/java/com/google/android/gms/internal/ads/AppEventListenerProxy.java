/*
 * Client-side binder proxy for an app-event listener: onAppEvent writes the name and data strings
 * into a parcel from obtainData and sends it through transactVoid with transaction code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

final class AppEventListenerProxy extends RemoteProxyBase implements AppEventListenerInterface {
    AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public final void onAppEvent(String name, String data) {
        Parcel obtainParcel = obtainData();
        obtainParcel.writeString(name);
        obtainParcel.writeString(data);
        // Transaction code 1 selects onAppEvent on the receiving side, and the two strings must
        // stay in this order.
        transactVoid(1, obtainParcel);
    }
}
