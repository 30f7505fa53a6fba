package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.internal.ads.IAdManager;

/**
 * An ad view bound to the ad manager that loads its ads.
 */
public final class PublisherAdView {
    private IAdManager manager;

    /** Binds the ad manager; false when one is already bound. */
    public final boolean bindManager(IAdManager manager) {
        if (this.manager != null) {
            return false;
        }
        this.manager = manager;
        return true;
    }
}
