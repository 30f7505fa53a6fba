package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told when the user earns the reward of an ad.
 */
public interface wj extends IInterface {
}
