package com.teldalio.android.gms.internal.measurement;

import android.os.IBinder;

/**
 * Client side of a remote IBundleReceiver.
 */
final class BundleReceiverProxy extends ArMaterialClickListener implements IBundleReceiver {

    BundleReceiverProxy(IBinder binder) {
        super(binder, "com.teldalio.android.gms.measurement.api.internal.IBundleReceiver");
    }
}
