/*
 * Wraps the previous default uncaught-exception handler. installHandler makes a new instance the
 * default, and each crash is tagged and then forwarded to the wrapped handler, if there was one.
 */
package com.renvozo.crash.fingerprint;

final class PostHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler originalHandler;

    private PostHandler(Thread.UncaughtExceptionHandler handler) {
        this.originalHandler = handler;
    }

    static void installHandler() {
        final Thread.UncaughtExceptionHandler originalHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new PostHandler(originalHandler));
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Passing this lets tagging be skipped once another default handler has replaced this one.
        CrashFingerprint.fingerprintUncaught(this, throwable);
        if (this.originalHandler != null) {
            this.originalHandler.uncaughtException(thread, throwable);
        }
    }

}
