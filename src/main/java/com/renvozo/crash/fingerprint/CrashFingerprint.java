/*
 * Tags uncaught exceptions with an extra stack frame built from a string resource. install builds
 * that frame once and then hooks a handler. On API 26 and up it first tries the Thread pre-handler
 * through PreHandler; if that is skipped or fails, it wraps the default handler with PostHandler.
 * Both handlers call back into this class, which appends the frame to the throwable and to each of
 * its causes before they pass the throwable on.
 */
package com.renvozo.crash.fingerprint;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;

final public class CrashFingerprint {
    static final String TAG = "CrashFingerprint";
    private static final int LINE_NUMBER = 1;
    /**
     * Shared by both handlers and volatile, so the frame set in install is visible to crashing
     * threads; while it is null, nothing is tagged.
     */
    private static volatile StackTraceElement fingerprintElement = null;

    public static void install(Context context) {
        final String value = context.getString(R.string.crash_fingerprint_value);
        // An empty resource turns tagging off: no frame is set and no handler is installed.
        if (value.isEmpty()) {
            return;
        }
        fingerprintElement = new StackTraceElement(
                "com.android.internal.crash", "fingerprint", value + ".java", LINE_NUMBER);

        // setUncaughtExceptionPreHandler 使用反射，不一定能成功，失败了就设置默认
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || !PreHandler.replacePreHandler()) {
            PostHandler.installHandler();
        }
    }

    static Throwable fingerprint(Throwable throwable) {
        if (fingerprintElement != null && throwable != null) {
            addFingerprint(throwable, fingerprintElement);
        }
        return throwable;
    }

    public static Throwable fingerprintUncaught(Thread.UncaughtExceptionHandler handler,
                                                Throwable throwable) {
        if (fingerprintElement != null && throwable != null
                && Thread.getDefaultUncaughtExceptionHandler() == handler) {
            addFingerprint(throwable, fingerprintElement);
        }
        return throwable;
    }

    private static void addFingerprint(final Throwable throwable,
                                       final StackTraceElement stackTraceElement) {
        if (throwable == null) {
            return;
        }
        try {
            final StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace != null) {
                final int length = stackTrace.length;
                // 已经印记过了
                if (length != 0 && stackTrace[length - 1] == stackTraceElement) {
                    return;
                }
                // Example: a 3-frame trace becomes 4 frames, with the fingerprint at index 3.
                final StackTraceElement[] newTrace = Arrays.copyOf(stackTrace, length + 1);
                newTrace[length] = stackTraceElement;
                throwable.setStackTrace(newTrace);
            } else {
                throwable.setStackTrace(new StackTraceElement[]{stackTraceElement});
            }
            // 递归一下印记原因
            final Throwable cause = throwable.getCause();
            if (cause != null) {
                addFingerprint(cause, stackTraceElement);
            }
            if (FingerprintDebug.IS_LOG) {
                Log.d(TAG, "fingerprintStackTrace succeed.");
            }
        } catch (Exception exp) {
            if (FingerprintDebug.IS_LOG) {
                Log.d(TAG, "fingerprintStackTrace failed.", exp);
            }
        }
    }
}
