package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * AdChoices information backed by the one the ads service holds.
 */
final class AdChoicesInfoWrapper extends NativeAdOptions {
    private final AdChoicesInfoInterface info;

    AdChoicesInfoWrapper(AdChoicesInfoInterface info) {
        this.info = info;
    }
}
