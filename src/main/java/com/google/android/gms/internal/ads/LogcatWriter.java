package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Logs the messages of the ads code.
 */
final class LogcatWriter {

    private LogcatWriter() {
    }

    static void println(LogSource source, LogMessage message, LogLevel level) {
        Log.println(level.priority, source.getTag(), message.getText());
    }
}
