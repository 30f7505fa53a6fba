package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told when a bidding adapter has loaded a native ad.
 */
public interface RtbNativeCallback extends IInterface {
}
