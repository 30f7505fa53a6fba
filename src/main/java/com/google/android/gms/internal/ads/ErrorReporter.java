package com.google.android.gms.internal.ads;

/**
 * Reports thrown errors together with a message.
 */
public interface ErrorReporter {
    void a(Throwable throwable, String message);

    void a(Throwable throwable, String message, float skipRate);
}
