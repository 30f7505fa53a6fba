package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told of the app events an ad sends.
 */
public interface RG extends IInterface {
}
