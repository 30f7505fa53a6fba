/*
 * Runnable that binds an ad view to an ad manager. Only if bindManager reports success is the
 * binder's listener told of the view; a failed bind just logs a warning.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

final class BindAdViewTask implements Runnable {
    private final AdViewBinder binder;
    private final PublisherAdView adView;
    private final IAdManager manager;

    BindAdViewTask(AdViewBinder owner, PublisherAdView adView, IAdManager manager) {
        this.binder = owner;
        this.adView = adView;
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (adView.bindManager(manager)) {
            binder.listener.onAdViewBound(adView);
        } else {
            Logger.logWarning("Could not bind.");
        }
    }
}
