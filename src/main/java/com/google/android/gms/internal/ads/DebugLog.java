/*
 * Writes a message at debug priority to the Android log, under the source's tag.
 */
package com.google.android.gms.internal.ads;

@Kh
public final class DebugLog {
    public static void log(LogSource tag, String msg) {
        LogcatWriter.println(tag, new LogMessage(msg), LogLevel.b);
    }
}
