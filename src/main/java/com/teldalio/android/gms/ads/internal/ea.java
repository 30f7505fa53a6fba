package com.teldalio.android.gms.ads.internal;

/**
 * Base of the ad managers of the ads runtime that take load options.
 */
public abstract class ea extends a_2 {
}
