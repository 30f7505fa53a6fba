package com.google.android.gms.internal.ads;

/**
 * The state of the host of an ad web view.
 */
public final class HostState {
}
