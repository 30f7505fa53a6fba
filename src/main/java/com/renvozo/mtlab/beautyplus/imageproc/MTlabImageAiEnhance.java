/*
 * Runs native image sharpness enhancement through a handle created once per instance. The
 * constructors pass the enum position, a GL flag and, in the full form, NCNN and encryption flags.
 * Each process call first makes sure an EGL environment exists, then hands the image handle and
 * effect strength to native code and returns its success flag. Both paths log elapsed
 * milliseconds. finalize frees the native handle.
 */
package com.renvozo.mtlab.beautyplus.imageproc;

import android.graphics.Bitmap;

import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtlab.beautyplus.opengl.MTlabEglEnvironment;
import com.renvozo.mtlab.beautyplus.system.MTlabLibraryConfig;

/**
 * 用于图片清晰度增强
 */
public class MTlabImageAiEnhance {

    /**
     * These are the default model directory and model file names that callers can use to build
     * resourceDir.
     */
    public static final String DEFAULT_MODEL_DIR = "imageproc/imageEnhance/models";
    public static final String GENERAL_MODEL_FILE = "GeneralEnhanceModelFile_10bit.bin";
    public static final String HDR_MODEL_FILE = "HdrEnhance_256_Compress_10_1.0.0.bin";

    private static native long nativeCreate(final String resourceDir, final int nEnhanceType, final boolean bRunOnGL, final boolean bNCNNFlag, final boolean bEncrypt);

    private static native boolean nativeProcessBitmap(final long nativeHandle, Bitmap inOutImage, final float fEffectStrenght);

    private static native boolean nativeProcessNativeBitmap(final long nativeHandle, final long nativeBitmapHandle, final float fEffectStrenght);

    private static native void nativeFinalize(long nativeHandle);

    static {
        try {
            MTlabLibraryConfig.loadNativeLibraries();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private final long nativeHandle;

    private MTlabEglEnvironment eglEnvironment = null;

    /**
     * 图片清晰度增强的类型
     */
    public enum EnhanceType {
        /**
         * nativeCreate receives ordinal(), so TYPE_GENERATE is sent as 0 and TYPE_HDR as 1.
         * Reordering these constants changes what native code receives.
         */
        TYPE_GENERATE("通用"),
        TYPE_HDR("HDR");

        /**
         * The name is used only by toString, which feeds the constructor's log line.
         */
        private EnhanceType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        private String name;

    }

    /**
     * 构造函数
     * @param resourceDir 内部拼接路径
     * @param enhanceType 图片清晰度增强类型
     * @param bRunOnGL 使用GL加速
     * @param bNCNNFlag 是否使用NCNN
     * @param bEncrypt 是否加密
     */
    public MTlabImageAiEnhance(String resourceDir, EnhanceType enhanceType, boolean bRunOnGL, boolean bNCNNFlag, boolean bEncrypt) {
        NDebug.d(NDebug.TAG, "MTlabImageAiEnhance constructor run " + enhanceType.toString() + "  runGPU(GL) = " + bRunOnGL + "bNCNNFlag = " + bNCNNFlag
                 + "bEncrypt = " + bEncrypt);
        nativeHandle = nativeCreate(resourceDir, enhanceType.ordinal(), bRunOnGL, bNCNNFlag, bEncrypt);
    }

    public MTlabImageAiEnhance(String resourceDir, EnhanceType enhanceType, boolean bRunOnGL) {
        NDebug.d(NDebug.TAG, "MTlabImageAiEnhance constructor run " + enhanceType.toString() + "  runGPU(GL) = " + bRunOnGL);
        // The short form passes false for both NCNN and encryption.
        nativeHandle = nativeCreate(resourceDir, enhanceType.ordinal(), bRunOnGL, false, false);
    }

    @Override
    protected void finalize() throws Throwable {
        // The parent finalizer runs first. A failure in nativeFinalize is only printed, so
        // finalization never throws from here.
        super.finalize();
        try {
            nativeFinalize(nativeHandle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用图片清晰度增强
     */
    public boolean processBitmap(Bitmap inOutImage, float fEffectStrenght) {
        long nStartTime = System.currentTimeMillis();
        // The environment is built lazily on the first call and rebuilt whenever it reports that
        // it is not initialized, so the native call below always follows a setup attempt on the
        // same thread. The first log line measures just that setup time.
        if (eglEnvironment == null || !eglEnvironment.isInitialized()) {
            eglEnvironment = new MTlabEglEnvironment();
            eglEnvironment.initializeDefault();
            NDebug.d(NDebug.TAG, "MTlabImageAiEnhance processEffect glInit use " + (System.currentTimeMillis() - nStartTime) + "ms");
        }
        // The image is modified in place, and the returned flag comes straight from native code.
        boolean bFlag = nativeProcessBitmap(nativeHandle, inOutImage, fEffectStrenght);
        NDebug.d(NDebug.TAG, "MTlabImageAiEnhance processEffect total use " + (System.currentTimeMillis() - nStartTime) + "ms");
        return bFlag;
    }

    /**
     * 使用图片清晰度增强
     */
    public boolean processNativeBitmap(NativeBitmap inOutImage, float fEffectStrenght) {
        long nStartTime = System.currentTimeMillis();
        if (eglEnvironment == null || !eglEnvironment.isInitialized()) {
            eglEnvironment = new MTlabEglEnvironment();
            eglEnvironment.initializeDefault();
            NDebug.d(NDebug.TAG, "MTlabImageAiEnhance processEffect glInit use " + (System.currentTimeMillis() - nStartTime) + "ms");
        }
        // Only the wrapped native handle is passed, so a null NativeBitmap throws here before
        // native code is reached.
        boolean bFlag = nativeProcessNativeBitmap(nativeHandle, inOutImage.nativeInstance(), fEffectStrenght);
        NDebug.d(NDebug.TAG, "MTlabImageAiEnhance processEffect total use " + (System.currentTimeMillis() - nStartTime) + "ms");
        return bFlag;
    }
}
