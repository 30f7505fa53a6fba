package com.google.android.gms.ads.internal.overlay;

/**
 * What an overlay over an ad shows.
 */
public final class OverlayInfo {
}
