package com.google.android.gms.internal.ads;

/**
 * A source of log messages.
 */
interface Wm {
    /** The tag the messages are logged under. */
    String a();
}
