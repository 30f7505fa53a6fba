package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

final class BindAdViewTask implements Runnable {
    private final AdViewBinder c;
    private final PublisherAdView a;
    private final IAdManager b;

    BindAdViewTask(AdViewBinder owner, PublisherAdView adView, IAdManager manager) {
        this.c = owner;
        this.a = adView;
        this.b = manager;
    }

    @Override
    public final void run() {
        if (a.bindManager(b)) {
            c.a.a(a);
        } else {
            Logger.logWarning("Could not bind.");
        }
    }
}
