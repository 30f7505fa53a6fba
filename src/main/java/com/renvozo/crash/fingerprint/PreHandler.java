/*
 * Hooks the hidden Thread pre-handler, which the platform runs before the default handler, through
 * reflection. replacePreHandler reads the current pre-handler, wraps it in a PreHandler and
 * installs the wrapper. Its true result tells install to skip PostHandler. At crash time,
 * uncaughtException tags the throwable and then forwards it to the wrapped pre-handler.
 */
package com.renvozo.crash.fingerprint;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

final class PreHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler originalHandler;

    private PreHandler(Thread.UncaughtExceptionHandler handler) {
        this.originalHandler = handler;
    }

    static boolean replacePreHandler() {
        try {
            Method getPreHandler;
            Method setPreHandler;
            // 突破 Android P 对反射的限制
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                getPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                setPreHandler = Thread.class.getDeclaredMethod("setUncaughtExceptionPreHandler",
                        Thread.UncaughtExceptionHandler.class);
            } else {
                final Method getMethod = Class.class.getDeclaredMethod(
                        "getDeclaredMethod", String.class, Class[].class);
                getPreHandler = (Method) getMethod.invoke(
                        Thread.class, "getUncaughtExceptionPreHandler", null);
                setPreHandler = (Method) getMethod.invoke(
                        Thread.class, "setUncaughtExceptionPreHandler",
                        new Class[]{Thread.UncaughtExceptionHandler.class});
            }
            final Thread.UncaughtExceptionHandler originalHandler =
                    (Thread.UncaughtExceptionHandler) getPreHandler.invoke(null);
            final PreHandler handler = new PreHandler(originalHandler);
            setPreHandler.invoke(null, handler);

            // The read-back only feeds the log: true is returned whenever the set call did not
            // throw.
            if (FingerprintDebug.IS_LOG) {
                final Thread.UncaughtExceptionHandler current =
                        (Thread.UncaughtExceptionHandler) getPreHandler.invoke(null);
                if (current == handler) {
                    Log.d(CrashFingerprint.TAG, "replacePreHandler: succeed.");
                } else {
                    Log.d(CrashFingerprint.TAG, "replacePreHandler: failed.");
                }
            }
            return true;
        } catch (Exception exp) {
            if (FingerprintDebug.IS_LOG) {
                Log.d(CrashFingerprint.TAG, "replacePreHandler", exp);
            }
        }
        return false;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (FingerprintDebug.IS_LOG) {
            Log.d(CrashFingerprint.TAG, "PreHandler thread: " + thread.getName(), throwable);
        }

        // Tags unconditionally, because the pre-handler runs no matter which default handler is
        // installed.
        CrashFingerprint.fingerprint(throwable);
        if (this.originalHandler != null) {
            this.originalHandler.uncaughtException(thread, throwable);
        }
    }
}
