package com.google.android.gms.ads.internal;

/**
 * Told when the user starts and ends interacting with an ad.
 */
public interface AdInteractionListener {
    void onInteractionStart();

    void onInteractionEnd();
}
