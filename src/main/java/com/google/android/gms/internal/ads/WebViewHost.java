package com.google.android.gms.internal.ads;

/**
 * The host of an ad web view: its label and state, its cache, and whether it is enabled.
 */
public interface WebViewHost {
    String getHostLabel();

    void refreshHost();

    HostState getHostState();

    void resetHost();

    void onStateChanged(boolean active, long time);

    CachedEntry getCachedEntry(String key);

    void setHostEnabled(boolean enabled);
}
