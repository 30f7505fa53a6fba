// Stand-in for the native image library's base class (no native library is loaded here).
package com.renvozo.core;

import java.util.concurrent.atomic.AtomicLong;

public class NativeBaseClass {

    private static final AtomicLong HANDLES = new AtomicLong();

    /** A fresh handle for a stand-in object that the native side would have allocated. */
    protected static long newHandle() {
        return HANDLES.incrementAndGet();
    }

    /** Runs the task on the calling thread, as the native library does once it is loaded. */
    public static void trySyncRunNativeMethod(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
