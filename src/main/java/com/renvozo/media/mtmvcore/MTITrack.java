/*
 * Exposes a native track through native getters and setters for position, size, timing, volume,
 * masks, shaders and uniforms, after handing the constructor's context to native_setup. A few Java
 * methods wrap private natives: the volume methods, cleanup, and the callback setters, which pass
 * getNativeContext(this) together with the callback. The static block loads the libraries and runs
 * native_init before any call. release must be called once the track is no longer needed, because
 * finalize throws for an unreleased track.
 */
package com.renvozo.media.mtmvcore;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;

import ffmpeg.loader.NativeLoader;

import java.util.Map;

public class MTITrack {

    public static final int MODE_NONE = 0;
    public static final int MODE_FIT = 1;
    public static final int MODE_FILL = 1;
    public static final int MODE_CROP = 2;
    public static final int MODE_STRETCH = 3;
    public static final int MODE_ORIGINAL = 4;

    @Keep
    protected long mNativeContext;
    protected boolean mReleased;

    static {
        NativeLoader.loadLibraries();
        native_init();
    }

    /**
     * Protected, so tracks are built by subclasses or code in this package, passing an existing
     * native context; mReleased starts false.
     */
    protected MTITrack(long nativeContext) {
        mReleased = false;
        native_setup(nativeContext);
    }

    /**
     * Static and null-safe, so callers such as MTMVGroup.addTrackToGroup can pass a possibly null
     * track and get 0.
     */
    public static long getNativeContext(MTITrack obj) {
        return obj == null ? 0 : obj.mNativeContext;
    }

    public native void changeZOrder(int zOrder);

    public native long addShaderByPlanA(int location, int fxHandle, long vfxShaderHandle, long holderHandle);

    public native long addShaderByPlanB(int location, int fxHandle, long vfxShaderHandle, long holderHandle);

    public native float getCenterX();

    public native float getCenterY();

    public native long getDuration();

    public native long getFileStartTime();

    public native int getFlip();

    public native float getHeight();

    public native float getRotateAngle();

    public native float getSpeed();

    public native long getStartPos();

    public native int getTrackID();

    public native float getVolume();

    public native float getWidth();

    public native int getZOrder();

    public native boolean isRepeat();

    public native boolean isVisible();

    public native void removeShader(long vfxShaderHandle);

    public native void removeShaderByOrder(int layer);

    public native void recycle();

    /**
     * Goes through nativeCleanVolumeTimeRange, which is a different native call from the one
     * clearVolumeArray uses.
     */
    public void clearVolumeTimeRange() {
        nativeCleanVolumeTimeRange();
    }

    public native void setAlpha(float alpha);

    public native void setAlphaPremultiplied(boolean enable);

    public native void setAudioTimescaleMode(int mode);

    public native void setCenter(float centerX, float centerY);

    public native void setContentRotateAngle(int rotateAngle);

    public native void setDuration(long duration);

    public native void setEnableInnerShader(boolean enable);

    public native void setFlip(int flip);

    public native void setInnerShaderParam(float float1, float float2, float float3,
                                           float float4, float float5, float float6);

    public native void setInnerShaderParam(int type, float width);

    public native void setMaskBgPath(String path);

    public native void setMaskBox(float width, float height, float centerX, float centerY, int shape);

    public native void setMaskColor(int red, int green, int blue, int alpha);

    public native void setMaskOrder(int layer);

    public native void setPlayDuration(long duration);

    public native void setRepeat(boolean repeat);

    public native void setRotateAngle(float angle);

    public native void setScaleType(int type);

    public native void setScissorBox(float left, float right, float top, float bottom);

    public native void setSpeed(float speed);

    public native void setStartPos(long startTime);

    public native void setTextColor(int red, int green, int blue);

    public native void setTextureBgColor(int red, int green, int blue, int alpha);

    public native void setTextureRect(float centerX, float centerY, float width, float height);

    public native void setTouchCallback(TrackTouchListener listener);

    public native void setUV(float u, float v, float width, float height);

    public native void setUniformValue(int textureID, String key, float val);

    public native void setUniformValue(int textureID, String key, int length, int count, float[] values);

    public native void setUniformValue(int textureID, String key, int length, int[] values);

    public native void setUseColor(boolean enable);

    public native void setVisible(boolean visible);

    public native void setWidthAndHeight(float widthmax, float height);

    public native void setZOrder(int layer);

    /**
     * Calls native_cleanup only and leaves mReleased unchanged, so release is still needed
     * afterwards.
     */
    public void cleanup() {
        native_cleanup();
    }

    private native void native_finalize();

    private native void native_setup(long nativeContext);

    private static native void native_init();

    /**
     * Guarded by mReleased, so a second call does nothing; after the first call, finalize no
     * longer throws.
     */
    public void release() {
        if (!mReleased) {
            native_finalize();
            mReleased = true;
        }
    }

    @Override
    protected void finalize() {
        try {
            // The leak check comes before super.finalize, so for an unreleased track that call is
            // skipped and the exception leaves finalize.
            if (!mReleased) {
                throw new RuntimeException("MTITrack native res leak, please call func `release`");
            }
            super.finalize();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Same as setVolumeAtTime at time 0: setVolume(0.5f) calls setVolumeAtTime(0.5f, 0).
     */
    @Deprecated
    public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
        setVolumeAtTime(volume, 0);
    }

    @android.support.annotation.Keep
    @FunctionalInterface
    public interface VFXFuncCallback {
        boolean func(int trackID, int vfxID, int allVfxHandle, int vfxHandle, Object vfxCtx, Map<String, String> params);
    }

    /**
     * Takes raw image bytes with width, height, pixel type and orientation and returns an object;
     * after_fl_image takes a single object. They are installed through setBeforeFlImage and
     * setAfterFlImage.
     */
    @android.support.annotation.Keep
    @FunctionalInterface
    public interface before_fl_image {
        Object func(byte[] data, int width, int height, int pixelType, int orientation);
    }

    @android.support.annotation.Keep
    @FunctionalInterface
    public interface after_fl_image {
        void func(Object tensor);
    }

    /**
     * Hands getNativeContext(this) and the callback to setVFXFuncB. setVFXCallbackA,
     * setBeforeFlImage and setAfterFlImage follow the same pattern with their own native setters.
     */
    public void setVFXCallbackB(VFXFuncCallback callback) {
        setVFXFuncB(getNativeContext(this), callback);
    }

    /**
     * The range annotations are lint hints only and nothing in Java clamps, so a volume of 1.5 or
     * a negative time reaches the native call unchanged.
     */
    public void setVolumeAtTime(@FloatRange(from = 0.0, to = 1.0) float volume, @IntRange(from = 0 , to = Long.MAX_VALUE) long time) {
        nativeSetVolumeAtTime(volume, time);
    }

    public void clearVolumeArray() {
        nativeCleanVolumeArray();
    }

    /**
     * Returns the boolean from nativeSetVolumeRampFromStartVolume unchanged. startVolume,
     * endVolume, startTime and duration go through in that order with no Java checks.
     */
    public boolean setVolumeRamp(@FloatRange(from = 0.0, to = 1.0) float startVolume, @FloatRange(from = 0.0, to = 1.0) float endVolume,
                                 @IntRange(from = 0 , to = Long.MAX_VALUE) long startTime, @IntRange(from = 0 , to = Long.MAX_VALUE) long duration) {
        return nativeSetVolumeRampFromStartVolume(startVolume, endVolume, startTime, duration);
    }

    public void setVFXCallbackA(VFXFuncCallback callback) {
        setVFXFuncA(getNativeContext(this), callback);
    }

    public void setBeforeFlImage(before_fl_image callback) {
        set_before_fl_image(getNativeContext(this), callback);
    }

    public void setAfterFlImage(after_fl_image callback) {
        set_after_fl_image(getNativeContext(this), callback);
    }

    private native void nativeCleanVolumeTimeRange();

    private native void nativeSetVolumeAtTime(float volume, long pos);

    private native void nativeCleanVolumeArray();

    private native boolean nativeSetVolumeRampFromStartVolume(float startVolume, float endVolume,
                                                              long startTime, long duration);

    private native void setVFXFuncB(long track, VFXFuncCallback callback);

    private native void setVFXFuncA(long track, VFXFuncCallback callback);

    private native void set_before_fl_image(long track, MTITrack.before_fl_image callback);

    private native void set_after_fl_image(long track, MTITrack.after_fl_image callback);

    private native void native_cleanup();

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
