package com.google.android.gms.common.logging;

import android.util.Log;

/**
 * Logs under the caller's tag, each message prefixed with the name of the component.
 */
public class Logger {
    private final String prefix;

    public Logger(String name) {
        this.prefix = "[" + name + "] ";
    }

    public void e(String tag, String message) {
        Log.e(tag, prefix + message);
    }
}
