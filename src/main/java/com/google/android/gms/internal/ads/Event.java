package com.google.android.gms.internal.ads;

/**
 * An event of the ads code.
 */
final class Event {
}
