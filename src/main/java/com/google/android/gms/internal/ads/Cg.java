package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Provides the slot of an ad.
 */
public interface Cg extends IInterface {
}
