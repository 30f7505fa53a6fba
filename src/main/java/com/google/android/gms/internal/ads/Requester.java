package com.google.android.gms.internal.ads;

/**
 * Issues the requests of the HTTP assets cache.
 */
final class Requester {
}
