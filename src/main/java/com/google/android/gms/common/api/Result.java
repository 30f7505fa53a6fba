package com.google.android.gms.common.api;

/**
 * The outcome of an API call, carrying its Status.
 */
public interface Result {
    Status getStatus();
}
