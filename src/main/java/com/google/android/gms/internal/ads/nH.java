package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Controls the video of an ad.
 */
public interface nH extends IInterface {
}
