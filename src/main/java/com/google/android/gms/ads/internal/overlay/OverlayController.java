package com.google.android.gms.ads.internal.overlay;

/**
 * Controls an overlay shown over an ad, such as a full-screen ad.
 */
public interface OverlayController {
}
