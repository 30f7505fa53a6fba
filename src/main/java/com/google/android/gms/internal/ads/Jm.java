package com.google.android.gms.internal.ads;

/**
 * A log message.
 */
final class Jm {
    private final String message;

    Jm(String message) {
        this.message = message;
    }

    String a() {
        return message;
    }
}
