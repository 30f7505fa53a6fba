package com.google.android.gms.ads.internal.gmsg;

/**
 * Handles the messages a web view of type T sends to the app under one command.
 */
public interface GmsgHandler<T> {
}
