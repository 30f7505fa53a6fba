package com.google.android.gms.ads.formats;

/**
 * An ad whose assets the app lays out itself.
 */
public abstract class NativeAd {

    /** An image asset of a native ad. */
    public abstract static class Image {
    }
}
