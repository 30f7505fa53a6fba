package com.google.android.gms.internal.ads;

/**
 * A source of log messages.
 */
interface LogSource {
    /** The tag the messages are logged under. */
    String getTag();
}
