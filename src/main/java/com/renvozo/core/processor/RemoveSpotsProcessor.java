/*
 * Runs native spot-removal routines on images given either as NativeBitmap handles or as Android
 * Bitmaps, with a separate native entry point for each image kind. Manual removal takes a mask
 * bitmap: removeSpots also takes a target point, a patch radius and a pass count, and removeSpots2
 * takes patch-search and blend settings. Automatic removal works from detected faces and an
 * InterPoint. The full overloads return false on a null image, and otherwise time the native call
 * and log width, height and elapsed milliseconds. The static methods keep no Java state, while
 * autoRemoveSpotsFast uses a native instance that the constructor creates and that release or
 * finalize frees.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class RemoveSpotsProcessor extends NativeBaseClass {
    /**
     * The literals passed by the short removeSpots2 overloads equal these defaults in order: edge
     * detection on (true), patch 5, search 20 per pass, edge inclusion 22, coherence weight 1.0
     * with interpolation 2, blend zone 10, threshold 0.5, decay 0.02, blendInterpolate 10 and a
     * symmetric blend (true).
     */
    public static final boolean DEFAULT_LARGE_PATCH = true;
    public static final int DEFAULT_PATCH_SIZE = 5;
    public static final int DEFAULT_REMOVESPOT_FIRSTSEARCH = 150;
    public static final int DEFAULT_REMOVESPOT_OTHERSEARCH = 20;
    public static final int DEFAULT_SAMPLE_RADIUS = 20;
    public static final int DEFAULT_LOOKUP_SIZE = 22;
    public static final float DEFAULT_LOOKUP_FACTOR = 1.0f;
    public static final int DEFAULT_LOOKUP_INCREMENT = 2;
    public static final int DEFAULT_BLEND_SIZE = 10;
    public static final float DEFAULT_BLEND_THRESHOLD = 0.5f;
    public static final float DEFAULT_BLEND_DECAY = 0.02f;
    public static final int DEFAULT_BLEND_SCALES = 10;
    public static final boolean DEFAULT_BLEND_OUTER = true;
    public static final float DEFAULT_LEVEL_RATE = 1.0f;
    /**
     * MAX_PASS and MAX_SAMPLE_RADIUS equal the pass count 6 and patch radius 20 that the short
     * removeSpots overloads pass.
     */
    public static final int MAX_PASS = 6;
    public static final int MAX_SAMPLE_RADIUS = 20;
    /**
     * Holds the handle stored by the constructor from nativeCreate. Only the autoRemoveSpotsFast
     * overloads, release and finalize read it, so the static methods work without an instance.
     */
    private long mNativeInstance;

    private static native void finalizer(long nativeInstance);

    /**
     * Natives come in pairs: one takes a NativeBitmap handle and its *_bitmap twin takes the
     * Android Bitmap itself. Face data and InterPoint travel as native handles.
     */
    private static native boolean nativeAutoRemoveSpots(long bitmapInstance, long faceDataInstance, long interPointInstance);

    private static native boolean nativeAutoRemoveSpots2(long bitmapInstance, long faceDataInstance, long interPointInstance, float strength, boolean needProtectMiddle);

    private static native boolean nativeAutoRemoveSpots2_bitmap(Bitmap bitmap, long faceDataInstance, long interPointInstance, float strength, boolean needProtectMiddle);

    private static native boolean nativeAutoRemoveSpotsFast(long nativeInstance, long bitmapInstance, long faceDataInstance, long interPointInstance, float strength, boolean needProtectMiddle);

    private static native boolean nativeAutoRemoveSpotsFast_bitmap(long nativeInstance, Bitmap bitmap, long faceDataInstance, long interPointInstance, float strength, boolean needProtectMiddle);

    private static native boolean nativeAutoRemoveSpots_bitmap(Bitmap bitmap, long faceDataInstance, long interPointInstance);

    private static native long nativeCreate();

    private static native void nativeRelease(long nativeInstance);

    private static native boolean nativeRemoveSpots(long bitmapInstance, Bitmap removeMask, int dstX, int dstY, int patchRadius, int pass);

    private static native boolean nativeRemoveSpots2(long bitmapInstance, Bitmap removeMask, boolean isGrayBaseEdgeDetect, int patchSize, int searchSizePerPass, int edgeInclusion, float edgeCoherenceVsSimilarity, int edgeCoherenceVsSimilarityInterp, int blendZone, float blendThreshold, float blendDecay, int blendInterpolate, boolean blendSymmetric);

    private static native boolean nativeRemoveSpots2_bitmap(Bitmap bitmap, Bitmap removeMask, boolean isGrayBaseEdgeDetect, int patchSize, int searchSizePerPass, int edgeInclusion, float edgeCoherenceVsSimilarity, int edgeCoherenceVsSimilarityInterp, int blendZone, float blendThreshold, float blendDecay, int blendInterpolate, boolean blendSymmetric);

    private static native boolean nativeRemoveSpots_bitmap(Bitmap bitmap, Bitmap removeMask, int dstX, int dstY, int patchRadius, int pass);

    /**
     * Uses patch radius 20 and 6 passes.
     */
    public static boolean removeSpots(NativeBitmap bitmap, Bitmap removeMask, int dstX, int dstY) {
        return removeSpots(bitmap, removeMask, dstX, dstY, 20, 6);
    }

    public static boolean removeSpots(NativeBitmap bitmap, Bitmap removeMask, int dstX, int dstY, int patchRadius, int pass) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        // A null mask skips the native call but still reaches the timing log, so the method
        // returns false and logs a time of about 0 ms.
        if (!(bitmap == null || removeMask == null)) {
            ret = nativeRemoveSpots(bitmap.nativeInstance(), removeMask, dstX, dstY, patchRadius, pass);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    public static boolean removeSpots(Bitmap bitmap, Bitmap removeMask, int dstX, int dstY) {
        return removeSpots(bitmap, removeMask, dstX, dstY, 20, 6);
    }

    /**
     * Follows the same flow as the NativeBitmap overload, but hands the Android Bitmap itself to
     * native code instead of a handle.
     */
    public static boolean removeSpots(Bitmap bitmap, Bitmap removeMask, int dstX, int dstY, int patchRadius, int pass) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        if (!(bitmap == null || removeMask == null)) {
            ret = nativeRemoveSpots_bitmap(bitmap, removeMask, dstX, dstY, patchRadius, pass);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    public static boolean removeSpots2(NativeBitmap bitmap, Bitmap removeMask) {
        return removeSpots2(bitmap, removeMask, true, 5, 20, 22, 1.0f, 2, 10, 0.5f, 0.02f, 10, true);
    }

    public static boolean removeSpots2(NativeBitmap bitmap, Bitmap removeMask, boolean isGrayBaseEdgeDetect, int patchSize, int searchSizePerPass, int edgeInclusion, float edgeCoherenceVsSimilarity, int edgeCoherenceVsSimilarityInterp, int blendZone, float blendThreshold, float blendDecay, int blendInterpolate, boolean blendSymmetric) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots2 bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        if (!(bitmap == null || removeMask == null)) {
            ret = nativeRemoveSpots2(bitmap.nativeInstance(), removeMask, isGrayBaseEdgeDetect, patchSize, searchSizePerPass, edgeInclusion, edgeCoherenceVsSimilarity, edgeCoherenceVsSimilarityInterp, blendZone, blendThreshold, blendDecay, blendInterpolate, blendSymmetric);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots2(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    public static boolean removeSpots2(Bitmap bitmap, Bitmap removeMask) {
        return removeSpots2(bitmap, removeMask, true, 5, 20, 22, 1.0f, 2, 10, 0.5f, 0.02f, 10, true);
    }

    /**
     * Applies the same null handling and timing as the NativeBitmap overload, passing every tuning
     * value through to native code unchanged.
     */
    public static boolean removeSpots2(Bitmap bitmap, Bitmap removeMask, boolean isGrayBaseEdgeDetect, int patchSize, int searchSizePerPass, int edgeInclusion, float edgeCoherenceVsSimilarity, int edgeCoherenceVsSimilarityInterp, int blendZone, float blendThreshold, float blendDecay, int blendInterpolate, boolean blendSymmetric) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots2 bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        if (!(bitmap == null || removeMask == null)) {
            ret = nativeRemoveSpots2_bitmap(bitmap, removeMask, isGrayBaseEdgeDetect, patchSize, searchSizePerPass, edgeInclusion, edgeCoherenceVsSimilarity, edgeCoherenceVsSimilarityInterp, blendZone, blendThreshold, blendDecay, blendInterpolate, blendSymmetric);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots2(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    public static boolean autoRemoveSpots(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        // The condition reduces to: interPoint is null, faceData is non-null and it has at least
        // one face. For example, two faces with a null interPoint run a fresh InterPoint over the
        // bitmap, while zero faces leave interPoint null.
        if (!(bitmap == null || interPoint != null || faceData == null || faceData.getFaceCount() <= 0)) {
            interPoint = new InterPoint();
            interPoint.run(bitmap, faceData);
        }
        if (bitmap != null) {
            // A null faceData or interPoint is sent as handle 0 instead of skipping the native
            // call.
            ret = nativeAutoRemoveSpots(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), interPoint == null ? 0 : interPoint.nativeInstance());
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    /**
     * Unlike the NativeBitmap overload, this never builds an InterPoint, so a null interPoint
     * always reaches native code as handle 0.
     */
    public static boolean autoRemoveSpots(Bitmap bitmap, FaceData faceData, InterPoint interPoint) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        if (bitmap != null) {
            ret = nativeAutoRemoveSpots_bitmap(bitmap, faceData == null ? 0 : faceData.nativeInstance(), interPoint == null ? 0 : interPoint.nativeInstance());
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, 1.0f);
    }

    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float strength) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, strength, false);
    }

    public static boolean autoRemoveSpots2(Bitmap bitmap, FaceData faceData, InterPoint interPoint) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, 1.0f);
    }

    public static boolean autoRemoveSpots2(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float strength) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, strength, false);
    }

    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float strength, boolean needProtectMiddle) {
        boolean ret = false;
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots2 bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        // Builds a missing InterPoint in the same way as autoRemoveSpots. When faces exist,
        // interPoint is therefore non-null at the native call below and its nativeInstance call
        // has an object.
        if (!(bitmap == null || interPoint != null || faceData == null || faceData.getFaceCount() <= 0)) {
            interPoint = new InterPoint();
            interPoint.run(bitmap, faceData);
        }
        if (bitmap != null && faceData != null && faceData.getFaceCount() > 0) {
            ret = nativeAutoRemoveSpots2(bitmap.nativeInstance(), faceData.nativeInstance(), interPoint.nativeInstance(), strength, needProtectMiddle);
        } else {
            // With null faceData or zero faces, this falls back to autoRemoveSpots, which writes
            // its own timing line, so two log lines appear for one call.
            ret = autoRemoveSpots(bitmap, faceData, interPoint);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    public static boolean autoRemoveSpots2(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float strength, boolean needProtectMiddle) {
        boolean ret = false;
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots2 bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        // No InterPoint is built here, so a null interPoint sends even input that has faces down
        // the autoRemoveSpots fallback, which then passes handle 0.
        if (bitmap != null && faceData != null && faceData.getFaceCount() > 0 && interPoint != null) {
            ret = nativeAutoRemoveSpots2_bitmap(bitmap, faceData.nativeInstance(), interPoint.nativeInstance(), strength, needProtectMiddle);
        } else {
            ret = autoRemoveSpots(bitmap, faceData, interPoint);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    /**
     * Synchronized on the instance, like release, so on one object it cannot run while the native
     * instance it uses is being released.
     */
    public synchronized boolean autoRemoveSpotsFast(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float strength, boolean needProtectMiddle) {
        boolean ret = false;
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots3 bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        // Needs at least one face and an InterPoint from the caller. Otherwise it falls back to
        // the static autoRemoveSpots, which ignores mNativeInstance and may build the missing
        // InterPoint itself when faces exist.
        if (bitmap != null && faceData != null && faceData.getFaceCount() > 0 && interPoint != null) {
            ret = nativeAutoRemoveSpotsFast(this.mNativeInstance, bitmap.nativeInstance(), faceData.nativeInstance(), interPoint.nativeInstance(), strength, needProtectMiddle);
        } else {
            ret = autoRemoveSpots(bitmap, faceData, interPoint);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots3(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    public synchronized boolean autoRemoveSpotsFast(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float strength) {
        return autoRemoveSpotsFast(bitmap, faceData, interPoint, strength, false);
    }

    public synchronized boolean autoRemoveSpotsFast(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float strength) {
        return autoRemoveSpotsFast(bitmap, faceData, interPoint, strength, false);
    }

    public synchronized boolean autoRemoveSpotsFast(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float strength, boolean needProtectMiddle) {
        boolean ret = false;
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots2 bitmap is null.");
            return false;
        }
        long t1 = System.currentTimeMillis();
        if (bitmap != null && faceData != null && faceData.getFaceCount() > 0 && interPoint != null) {
            // Same conditions and fallback as the NativeBitmap overload, with the Bitmap fallback
            // never building an InterPoint.
            ret = nativeAutoRemoveSpotsFast_bitmap(this.mNativeInstance, bitmap, faceData.nativeInstance(), interPoint.nativeInstance(), strength, needProtectMiddle);
        } else {
            ret = autoRemoveSpots(bitmap, faceData, interPoint);
        }
        long t2 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        return ret;
    }

    /**
     * A null dict returns false without logging. Otherwise the needProtectMiddle flag is read from
     * dict and forwarded.
     */
    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, MteDict dict, float strength) {
        if (dict == null) {
            return false;
        }
        return autoRemoveSpots2(bitmap, faceData, interPoint, strength, dict.booleanValueForKey("needProtectMiddle"));
    }

    /**
     * Same dict handling as the static overload, but it routes to the instance's native path.
     */
    public synchronized boolean autoRemoveSpotsFast(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, MteDict dict, float strength) {
        if (dict == null) {
            return false;
        }
        return autoRemoveSpotsFast(bitmap, faceData, interPoint, strength, dict.booleanValueForKey("needProtectMiddle"));
    }

    /**
     * nativeCreate runs inside a Runnable handed to trySyncRunNativeMethod, and the handle is
     * stored from within that Runnable.
     */
    public RemoveSpotsProcessor() {
        trySyncRunNativeMethod(new Runnable() {
            public void run() {
                RemoveSpotsProcessor.this.mNativeInstance = RemoveSpotsProcessor.nativeCreate();
            }
        });
    }

    /**
     * The finally block makes the superclass finalizer run even if the native finalizer throws.
     */
    protected void finalize() throws Throwable {
        try {
            finalizer(this.mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Frees the native instance through nativeRelease. It shares the instance lock with
     * autoRemoveSpotsFast, so on one object the two never interleave.
     */
    public synchronized void release() {
        nativeRelease(this.mNativeInstance);
    }
}
