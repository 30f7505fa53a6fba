package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.gmsg.GmsgHandler;

/**
 * A web view of the ads code: it loads urls and calls the listeners of the messages its pages send.
 */
public interface WebView {
    void loadUrl(String url);

    void addEventListener(String eventName, GmsgHandler<? super WebView> listener);

    void removeEventListener(String eventName, GmsgHandler<? super WebView> listener);
}
