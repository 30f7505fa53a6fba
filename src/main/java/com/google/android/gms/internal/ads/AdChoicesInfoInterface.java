package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * The AdChoices information of a native ad.
 */
public interface AdChoicesInfoInterface extends IInterface {
}
