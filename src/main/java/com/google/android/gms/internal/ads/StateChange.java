package com.google.android.gms.internal.ads;

/**
 * A change of the state of an ad web view.
 */
public final class StateChange {
}
