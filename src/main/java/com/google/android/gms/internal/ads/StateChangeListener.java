package com.google.android.gms.internal.ads;

/**
 * Told when the state of an ad web view changes.
 */
public interface StateChangeListener {
    void onStateChange(StateChange change);
}
