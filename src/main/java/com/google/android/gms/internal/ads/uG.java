package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told when an ad is paid for.
 */
public interface uG extends IInterface {
}
