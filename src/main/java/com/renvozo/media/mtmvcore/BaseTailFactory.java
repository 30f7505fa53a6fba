/*
 * Passes the constructor's native context to native_setup; the static block loads the libraries
 * and runs native_init once per class load. Callers must call release, which runs native_finalize
 * and marks the object released. Otherwise finalize throws to report the leak.
 */
package com.renvozo.media.mtmvcore;

import android.support.annotation.Keep;

import ffmpeg.loader.NativeLoader;

public class BaseTailFactory {

    @Keep
    protected long mNativeContext;
    protected boolean mReleased;

    static {
        NativeLoader.loadLibraries();
        native_init();
    }

    protected BaseTailFactory(long nativeContext) {
        mReleased = false;
        native_setup(nativeContext);
    }

    public static long getNativeContext(BaseTailFactory obj) {
        return obj == null ? 0 : obj.mNativeContext;
    }


    private native void native_finalize();

    private native void native_setup(long nativeContext);

    private static native void native_init();

    @Override
    protected void finalize() {
        try {
            // The leak check runs first, so an unreleased object never reaches super.finalize and
            // the exception leaves finalize.
            if (!mReleased) {
                throw new RuntimeException("BaseTailFactory native res leak, please call func `release`");
            }
            super.finalize();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public void release() {
        native_finalize();
        mReleased = true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
