/*
 * Keeps one flag that onActivated sets, onPaused clears and isActive reports, alongside the
 * context, container and web view passed in.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Follows whether the web view of an ad is active or paused.
 */
public final class WebViewLifecycleHelper {
    private final Context context;
    private final ViewGroup container;
    private final AdWebView webView;
    /**
     * False until onActivated is first called.
     */
    private boolean active;

    public WebViewLifecycleHelper(Context context, ViewGroup container, AdWebView webView) {
        this.context = context;
        this.container = container;
        this.webView = webView;
    }

    public final void onActivated() {
        active = true;
    }

    public final void onPaused() {
        active = false;
    }

    public final boolean isActive() {
        return active;
    }
}
