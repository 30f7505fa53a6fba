package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * A native ad image backed by the image the ads service holds.
 */
final class NativeImageWrapper extends NativeAd.Image {
    private final NativeImageInterface image;

    NativeImageWrapper(NativeImageInterface image) {
        this.image = image;
    }
}
