package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told of the signals a bidding adapter collected.
 */
public interface RtbSignalsCallback extends IInterface {
}
