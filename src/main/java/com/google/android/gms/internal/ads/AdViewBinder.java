package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Binds ad views to their ad managers and tells its listener of each bound view.
 */
final class AdViewBinder {
    final Listener listener;

    AdViewBinder(Listener listener) {
        this.listener = listener;
    }

    /** Told of the ad view once its ad manager is bound. */
    interface Listener {
        void onAdViewBound(PublisherAdView adView);
    }
}
