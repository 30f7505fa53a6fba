package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told of the response of an ad request.
 */
public interface OG extends IInterface {
}
