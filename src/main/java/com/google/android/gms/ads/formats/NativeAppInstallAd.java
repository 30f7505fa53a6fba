package com.google.android.gms.ads.formats;

/**
 * A native ad that promotes an app install.
 */
public abstract class NativeAppInstallAd extends NativeAd {
}
