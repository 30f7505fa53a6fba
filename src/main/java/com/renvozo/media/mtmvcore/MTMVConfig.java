/*
 * Gives static access to global native settings, such as output size, bitrates, frame rate, VBV
 * limits and codec switches, plus an audio mux call. The class holds no Java state. Every getter
 * and setter goes straight to native code. The static block loads the libraries when the class is
 * first used, before any native call, and the private constructor prevents instances.
 */
package com.renvozo.media.mtmvcore;

import android.content.res.AssetManager;
import android.graphics.RectF;

import ffmpeg.loader.NativeLoader;

public final class MTMVConfig {

    static {
        NativeLoader.loadLibraries();
    }

    private MTMVConfig() {

    }

    /**
     * Returns the native int result unchanged; both durations are passed through as doubles.
     */
    public static native int fastMuxAudio(String videoPath, String audioPath, String outPath, double duration, double videoDuration);

    public static native void setMVSize(int width, int height);

    public static native int getMVSizeWidth();

    public static native int getMVSizeHeight();

    public static native boolean isVertical();

    public static native int getMVShortSide();

    public static native RectF GetMVShowRect();

    public static native void setAudioOutputBitrate(long bitrate);

    public static native long getAudioOutputBitrate();

    public static native void setVideoOutputBitrate(long bitrate);

    public static native void setVideoCRF(float crf);

    public static native float getVideoCRF();

    public static native void setEnablePlugInVFX(boolean enable);

    public static native boolean getEnablePlugInVFX();

    public static native void setVideoOutputFrameRate(int fps);

    public static native int getVideoOutputFrameRate();

    public static native void setVideoGop(int gop);

    public static native int getVideoGop();

    /**
     * The VBV minimum and maximum are set together in one call but read back through two separate
     * getters.
     */
    public static native void setVideoVBVBitrateRange(int minBitrate, int maxBitrate);

    public static native void setVideoVBVBufSize(int BitrateConstraint);

    public static native int getVideoVBVMinBitrate();

    public static native int getVideoVBVMaxBitrate();

    public static native int getVideoVBVBufSize();

    public static native void setEnableMediaCodec(boolean enable);

    public static native void setEnableMSAA(boolean enable);

    public static native boolean getEnableMSAA();

    public static native long getVideoOutputBitrate();

    public static native void setMaxDecoderSize(int size);

    public static native int getMaxDecoderSize();

    public static native void setEnableCleanPlayerCachedFrame(boolean enable);

    public static native boolean getEnableCleanPlayerCachedFrame();

    public static native void setAssetManager(AssetManager assetManager);

    public static native String getMaterialPath();

    public static native void setMaterialPath(String path);

    public static native void setLogLevel(int level);

    public static native void echoVersion();

    public static native boolean getEnableMediaCodec();

}
