package com.google.android.gms.ads.internal;

/**
 * Controls the ad shown in a web view.
 */
public interface AdController {
}
