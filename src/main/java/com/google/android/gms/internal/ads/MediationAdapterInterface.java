package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * A mediation adapter.
 */
public interface MediationAdapterInterface extends IInterface {
}
