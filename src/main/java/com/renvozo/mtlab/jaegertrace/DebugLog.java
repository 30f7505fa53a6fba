/*
 * Logs messages at error level under one tag while the static flag is on.
 */
package com.renvozo.mtlab.jaegertrace;

import android.util.Log;

public class DebugLog {
    public static boolean enabled;

    public static void log(String msg) {
        if (enabled) {
            Log.e("MTLog", "" + msg);
        }
    }
}
