package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.I;

/**
 * Base of the ad managers of the ads runtime that take load options.
 */
public abstract class OptionsAdManager extends BaseAdManager {

    @Override
    public abstract void a(I optionsParcel);
}
