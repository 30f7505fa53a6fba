package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Controls the video of a mediated native ad.
 */
public interface NativeVideoController extends IInterface {
}
