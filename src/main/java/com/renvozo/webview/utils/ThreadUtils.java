package com.renvozo.webview.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs web view work on the main thread.
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
