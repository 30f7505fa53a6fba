package com.google.android.gms.internal.ads;

/**
 * Work an Ig runs.
 */
interface Hg {
    void b();
}
