package com.google.android.gms.internal.ads;

@Kh
public final class DebugLog {
    public static void a(LogSource tag, String msg) {
        LogcatWriter.a(tag, new LogMessage(msg), LogLevel.b);
    }
}
