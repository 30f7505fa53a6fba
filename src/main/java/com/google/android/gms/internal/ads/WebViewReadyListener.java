package com.google.android.gms.internal.ads;

/**
 * Told when the web content of an ad is ready.
 */
public interface WebViewReadyListener {
}
