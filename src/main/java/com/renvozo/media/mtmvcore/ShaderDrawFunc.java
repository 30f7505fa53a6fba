package com.renvozo.media.mtmvcore;

import android.support.annotation.Keep;

import com.renvozo.flymedia.glx.utils.NativeLibraryLoader;

public final class ShaderDrawFunc {

    /**
     * Built while the class initializes. Note that the static block that loads the library comes
     * after this field in source order.
     */
    public final static ShaderDrawFunc SAMPLE = new ShaderDrawFunc(GetSampleCFunc());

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
    }

}
