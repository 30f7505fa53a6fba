package com.renvozo.library.log.core;

import android.util.Log;

import com.renvozo.library.log.LogSwitch;

/**
 * A logger with a default tag: each call logs with the tag given or with the logger's own, and
 * debug and info lines only while the debug-log switch is on.
 */
public class Logger {

    private String tag = "Logger";

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void debug(String msg) {
        debug(tag, msg);
    }

    public void debug(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void log(String msg) {
        log(tag, msg);
    }

    public void log(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void info(String msg) {
        log(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void warn(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public void errorDetail(String msg, String detail) {
        Log.e(tag, msg + " " + detail);
    }

    public void logError(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void logError(String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public void logException(Throwable tr) {
        Log.e(tag, Log.getStackTraceString(tr));
    }
}
