package com.google.android.gms.internal.ads;

/**
 * Takes the result of a future.
 */
interface Setter<T> {
    void setResult(T value);
}
