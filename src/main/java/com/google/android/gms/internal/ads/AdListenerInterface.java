package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told of the events of a loaded ad.
 */
public interface AdListenerInterface extends IInterface {
}
