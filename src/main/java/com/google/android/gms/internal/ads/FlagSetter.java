package com.google.android.gms.internal.ads;

/**
 * Sets a flag of the state a StateHolder holds.
 */
public interface FlagSetter {
    void apply(StateHolder holder);
}
