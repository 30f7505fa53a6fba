/*
 * Holds a message's text, which LogcatWriter reads through getText when it logs the message.
 */
package com.google.android.gms.internal.ads;

/**
 * A log message.
 */
final class LogMessage {
    private final String message;

    LogMessage(String message) {
        this.message = message;
    }

    String getText() {
        return message;
    }
}
