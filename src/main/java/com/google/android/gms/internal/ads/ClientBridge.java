package com.google.android.gms.internal.ads;

/**
 * Bridges the web view of an ad to the app.
 */
public interface ClientBridge {
}
