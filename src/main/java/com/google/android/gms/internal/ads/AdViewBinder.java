package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Binds ad views to their ad managers and tells its listener of each bound view.
 */
final class AdViewBinder {
    final Listener a;

    AdViewBinder(Listener listener) {
        this.a = listener;
    }

    /** Told of the ad view once its ad manager is bound. */
    interface Listener {
        void a(PublisherAdView adView);
    }
}
