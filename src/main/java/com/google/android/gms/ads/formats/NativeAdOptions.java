package com.google.android.gms.ads.formats;

/**
 * Options and AdChoices information of a native ad.
 */
public class NativeAdOptions {
}
