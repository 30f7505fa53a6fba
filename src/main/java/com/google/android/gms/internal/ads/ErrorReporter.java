package com.google.android.gms.internal.ads;

/**
 * Reports thrown errors together with a message.
 */
public interface ErrorReporter {
    void report(Throwable throwable, String message);

    void report(Throwable throwable, String message, float skipRate);
}
