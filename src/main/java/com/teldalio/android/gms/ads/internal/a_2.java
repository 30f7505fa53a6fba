package com.teldalio.android.gms.ads.internal;

import com.teldalio.android.gms.internal.ads.KG;

/**
 * Base of the ad managers of the ads runtime.
 */
public abstract class a_2 extends KG implements m {
}
