package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told of the events of an ad manager.
 */
public interface vg extends IInterface {
}
