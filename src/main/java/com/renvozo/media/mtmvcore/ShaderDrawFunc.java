package com.renvozo.media.mtmvcore;

import android.support.annotation.Keep;

import com.renvozo.flymedia.glx.utils.NativeLibraryLoader;

public final class ShaderDrawFunc {

    /**
     * Built while the class initializes, in the static block below once the library is loaded.
     */
    public final static ShaderDrawFunc SAMPLE;

    private native static long GetSampleCFunc();

    public ShaderDrawFunc(long nativeContext) {
        this.mNativeContext = nativeContext;
    }

    @Keep
    private long mNativeContext;

    public final long getNativeContext() {
        return mNativeContext;
    }

    static {
        NativeLibraryLoader.load();
        SAMPLE = new ShaderDrawFunc(GetSampleCFunc());
    }

}
