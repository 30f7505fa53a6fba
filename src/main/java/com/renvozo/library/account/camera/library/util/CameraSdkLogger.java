/*
 * Static logger that tags every line with the caller's name and writes through android.util.Log
 * under one tag. Throttled variants skip a message when less than the given milliseconds have
 * passed since the last line written at any level, because all levels share one timestamp. Debug
 * lines are also dropped unless debugging was enabled; errors and warnings are not gated.
 */
package com.renvozo.library.account.camera.library.util;

import android.util.Log;

public class CameraSdkLogger {

    private static boolean debugEnabled;
    /**
     * Shared by error, warning and debug output. Example: with a 1000 ms throttle, a line logged
     * at 5000 ms suppresses every throttled call until 6000 ms.
     */
    private static long lastLogTimeMs;
    private static final String TAG = "MTCameraSDK";

    public static void setDebugEnabled(boolean debugEnabled) {
        CameraSdkLogger.debugEnabled = debugEnabled;
    }

    public static void logError(String caller, String msg) {
        // A throttle of 0 lets the message through whenever the clock has not moved backwards.
        logErrorThrottled(caller, msg, 0);
    }

    public static void logWarning(String caller, String msg) {
        logWarningThrottled(caller, msg, 0);
    }

    public static void logDebug(String caller, String msg) {
        logDebugThrottled(caller, msg, 0);
    }

    public static void logErrorThrottled(String caller, String msg, long throttle) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastLogTimeMs < throttle) {
            // 节流休眠时间未到，直接返回
            return;
        }
        lastLogTimeMs = currentTimeMillis;
        Log.e(TAG, "[" + caller + "] " + msg);
    }

    public static void logDebugThrottled(String caller, String msg, long throttle) {
        if (!debugEnabled) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastLogTimeMs < throttle) {
            // 节流休眠时间未到，直接返回
            return;
        }
        lastLogTimeMs = currentTimeMillis;
        Log.d(TAG, "[" + caller + "] " + msg);
    }

    public static void logWarningThrottled(String caller, String msg, int throttle) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastLogTimeMs < throttle) {
            // 节流休眠时间未到，直接返回
            return;
        }
        lastLogTimeMs = currentTimeMillis;
        Log.w(TAG, "[" + caller + "] " + msg);
    }
}
