package com.teldalio.android.gms.internal.ads;

import com.teldalio.android.gms.ads.formats.NativeAdOptions;

/**
 * AdChoices information backed by the one the ads service holds.
 */
final class AdChoicesInfoWrapper extends NativeAdOptions {
    private final AdChoicesInfoInterface info;

    AdChoicesInfoWrapper(AdChoicesInfoInterface info) {
        this.info = info;
    }
}
