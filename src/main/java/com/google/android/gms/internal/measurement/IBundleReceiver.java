package com.google.android.gms.internal.measurement;

import android.os.IInterface;

/**
 * Receives the Bundle a measurement call answers with.
 */
public interface IBundleReceiver extends IInterface {
}
