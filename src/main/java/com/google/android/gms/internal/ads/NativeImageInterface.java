package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * An image of a native ad.
 */
public interface NativeImageInterface extends IInterface {
}
