package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Controls the video of an ad.
 */
public interface IVideoController extends IInterface {
}
