/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.google.android.gms.internal.auth;

public interface ServiceMarker {
}
