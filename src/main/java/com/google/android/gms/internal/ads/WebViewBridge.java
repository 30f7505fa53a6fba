package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.gmsg.GmsgHandler;

/**
 * Registers the listeners of the messages a web view sends, by event name.
 */
public interface WebViewBridge {
    void addEventListener(String eventName, GmsgHandler<? super WebView> listener);

    void removeEventListener(String eventName, GmsgHandler<? super WebView> listener);

    void unregisterAll();
}
