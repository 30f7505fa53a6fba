/*
 * A Java wrapper over a native segmentation instance that is held as a long handle in
 * mNativeInstance. Class loading loads five native libraries with System.loadLibrary. Each
 * constructor calls nativeCreate, and on an UnsatisfiedLinkError it reloads the libraries, through
 * ReLinker when a Context is given, and retries once. Run, FiltFaceMask and SetCropAndWarpParam
 * pass the handle plus enum ordinals to native code. release frees the handle once and zeroes it,
 * and finalize calls release. The static EGL and GL3 helpers need no instance.
 */
package com.renvozo.core.photosegment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

public class MTPhotoSegment {
	static {
        // With no Context, the libraries are loaded through System.loadLibrary in the order listed
        // in loadSegmentLibrary.
        loadSegmentLibrary(null);
	}

	/**
	 * Sends ReLinker's messages to logcat under the tag "relinker". It is used only on the Context
	 * branch.
	 */
	public static ReLinker.Logger logger = new ReLinker.Logger() {
		@Override
		public void log(String message) {
			Log.d("relinker", message);
		}
	};

    public MTPhotoSegment(String modelPath, ComputeType computeType,
                          AssetManager assetManager) {
        // If the native method is not linked, the libraries are loaded again and creation is
        // retried once. A second UnsatisfiedLinkError reaches the caller.
        try {
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, 0, null);
        } catch (UnsatisfiedLinkError e) {
            loadSegmentLibrary(null);
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, 0, null);
        }
    }

    public MTPhotoSegment(String modelPath, ComputeType computeType,
                          AssetManager assetManager, Context context) {
        try {
            // Same as the first constructor, except the retry loads libraries through ReLinker
            // with the given Context.
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, 0, null);
        } catch (UnsatisfiedLinkError e) {
            loadSegmentLibrary(context);
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, 0, null);
        }
    }

    public MTPhotoSegment(String modelPath, ComputeType computeType,
                          AssetManager assetManager, ShaderPrecisionType shaderPrecisionType, String shaderParam) {
        try {
            // Passes the shader precision ordinal and shaderParam. The shorter constructors pass
            // 0, the ordinal of GL_SHADER_MEDIUM_PRECISION, and null.
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, shaderPrecisionType.id, shaderParam);
        } catch (UnsatisfiedLinkError e) {
            loadSegmentLibrary(null);
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, shaderPrecisionType.id, shaderParam);
        }
    }

    public MTPhotoSegment(String modelPath, ComputeType computeType,
                          AssetManager assetManager, ShaderPrecisionType shaderPrecisionType, String shaderParam, Context context) {
        try {
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, shaderPrecisionType.id, shaderParam);
        } catch (UnsatisfiedLinkError e) {
            loadSegmentLibrary(context);
            this.mNativeInstance = nativeCreate(modelPath, computeType.id, assetManager, shaderPrecisionType.id, shaderParam);
        }
    }

    public static boolean EglInit() {
        // Static and independent of any instance or handle.
        return nativeEglInitDisplay();
    }

    public static void EglUninit() {
        nativeEglTermDisplay();
    }

    public static boolean checkGL3Support() {
        // The && short-circuits, so nativeCheckGL3Support is called only when nativeGl3stubInit
        // returns true, and a false stub init gives false.
        return nativeGl3stubInit() && nativeCheckGL3Support();
    }

    private static void loadSegmentLibrary(Context context) {
        if (context != null) {
            // The ReLinker branch loads the same five libraries in the same order as the
            // System.loadLibrary branch.
            ReLinker.log(logger).loadLibrary(context, "Manis");
            ReLinker.log(logger).loadLibrary(context, "yuv");
            ReLinker.log(logger).loadLibrary(context, "mtimage");
            ReLinker.log(logger).loadLibrary(context, "mtcvlite");
            ReLinker.log(logger).loadLibrary(context, "mtphotosegment");
        } else {
            System.loadLibrary("Manis");
            System.loadLibrary("yuv");
            System.loadLibrary("mtimage");
            System.loadLibrary("mtcvlite");
            System.loadLibrary("mtphotosegment");
        }
    }

    private static native boolean nativeCheckGL3Support();

    private static native long nativeCreate(String modelPath, int computeType, AssetManager assetManager, int shaderPrecisionType, String shaderParam);

    private static native boolean nativeEglInitDisplay();

    private static native void nativeEglTermDisplay();

    private static native Bitmap nativeFiltFaceMask(long l, Bitmap bitmap, int resultType, int maskOption);

    private static native void nativeFinalizer(long l);

    private static native boolean nativeGl3stubInit();

    private static native Bitmap nativeRun(long l, Bitmap bitmap, int resultType, boolean enabled, int mode, boolean[] outFlags);

    private static native boolean nativeRun_GpuSp(long l, int x, int y, int w, int h, float sigma);

    private static native void nativeSetCropAndWarpParam(long l, float[] cropParams, float[][] warpParams);

    public Bitmap FiltFaceMask(Bitmap bitmap, ResultType resultType, int maskOption) {
        return nativeFiltFaceMask(this.mNativeInstance, bitmap, resultType.id, maskOption);
    }

    public Bitmap Run(Bitmap bitmap, ResultType resultType, boolean enabled) {
        // Uses mode 0 and a one-element flag array that the native call may fill; the array is
        // dropped, so callers see only the Bitmap.
        boolean[] outFlags = new boolean[1];
        return Run(bitmap, resultType, enabled, 0, outFlags);
    }

    public Bitmap Run(Bitmap bitmap, ResultType resultType, boolean enabled, int mode, boolean[] outFlags) {
        // The caller-supplied outFlags array reaches native code unchanged, so callers who need
        // the flags use this overload.
        return nativeRun(this.mNativeInstance, bitmap, resultType.id, enabled, mode, outFlags);
    }

    public boolean Run(int infd, int source_width, int source_height, int needCrop, float mOutputRatio) {
        // The five arguments are forwarded positionally to nativeRun_GpuSp, whose parameters are
        // x, y, w, h and sigma.
        return nativeRun_GpuSp(this.mNativeInstance, infd, source_width, source_height, needCrop, mOutputRatio);
    }

    public void SetCropAndWarpParam(float[] cropParams, float[][] warpParams) {
        nativeSetCropAndWarpParam(this.mNativeInstance, cropParams, warpParams);
    }

    @Override
    protected void finalize() throws Throwable {
        // The return inside try still runs the finally block, so super.finalize is always called.
        // After an explicit release, this release is a no-op.
        try {
            release();
            return;
        } finally {
            super.finalize();
        }
    }

    public void release() {
        // A zero handle means the instance was never created or was already freed, so freeing
        // stops here and the native handle is not freed twice.
        if (this.mNativeInstance == 0L)
            return;
        nativeFinalizer(this.mNativeInstance);
        // Zeroing the handle makes release idempotent.
        this.mNativeInstance = 0L;
    }

    public enum ComputeType {
        CPU, GPU, GPU_SP;

        public final int id;

        ComputeType() {
            // Each id equals the constant's ordinal: CPU 0, GPU 1, GPU_SP 2. Reordering the
            // constants changes the ids sent to nativeCreate.
            this.id = ordinal();
        }
    }

    public enum ResultType {
        /**
         * The ids are ordinals too, from CommonResult 0 to FaceContourSkin 12, so the order of the
         * constants is part of the native contract.
         */
        CommonResult, FaceBackground, FaceFaceSkin, FaceBrow, FaceEye, FaceNose, FaceLip, FaceTeeth, FacePupilla, FaceGlasses, FaceBeard, FaceContourBackgroud, FaceContourSkin;
        public final int id;

        ResultType() {
            this.id = ordinal();
        }
    }

    public enum ShaderPrecisionType {
        GL_SHADER_MEDIUM_PRECISION,
        /**
         * Ordinals give medium precision 0 and high precision 1.
         */
        GL_SHADER_HIGH_PRECISION;

        public final int id;

        ShaderPrecisionType() {
            this.id = ordinal();
        }
    }

    /**
     * The field initializer sets 0 before the constructor body replaces it with the handle from
     * nativeCreate. If nativeCreate returns 0, release does nothing.
     */
    public long mNativeInstance = 0L;
}
