/*
 * Wraps a native detection result object, which the field initializer creates while the Java
 * object is built. Each getter passes the stored handle to a native method and returns labels,
 * landmarks, rects, scores or face IDs, either for one index or as flat arrays for all entries.
 * Normalize and mirror settings go to the same native object. release frees it once and zeroes the
 * handle, and the finalizer calls release as a fallback.
 */
package com.renvozo.mtobjdetect;

public class MTAnimalData {
    static final private String TAG = "MTAnimalData";
    public static final int CATEGORY_FIRST = 0;
    public static final int CATEGORY_SECOND = 1;
    public static final int CATEGORY_THIRD = 2;

    /**
     * Nonzero from construction until release; after release it is 0, and every getter still
     * passes that 0 on as is.
     */
    public long nativeHandle = nativeCreate();

    private native long nativeCreate();

    private native void nativeSetNormalizeParams(long native_objdata, int preview_width, int preview_height, float ori_screen_width, float ori_screen_height, int fliped);

    private native int [] nativeGetAllAnimalLabel(long native_objdata);

    private native float [] nativeGetAllAnimalLandmark(long native_objdata);

    private native float [] nativeGetAllAnimalRects(long native_objdata);

    private native float [] nativeGetAllScore(long native_objdata);

    private native int nativeGetAnimalFaceID(long native_objdata, int index);

    private native int nativeGetAnimalLabel(long native_objdata, int index);

    private native float [] nativeGetAnimalLandmark(long native_objdata, int index);

    private native float [] nativeGetAnimalRects(long native_objdata, int index);

    private native int nativeGetAnimalCount(long native_objdata);

    private native float nativeGetScore(long native_objdata, int index);

    private native void  nativeRelease(long native_objdata);

    private native void nativeAnimalFeatureMirror(long native_objdata, int isMirror);

    /**
     * One flat array covers all detected animals; how values are grouped per animal is decided by
     * the native side.
     */
    public float [] getAllAnimalRects() {
        return nativeGetAllAnimalRects(nativeHandle);
    }
    public int getAnimalFaceId(int index) {
        return nativeGetAnimalFaceID(nativeHandle, index);
    }

    public float [] getAnimalRects(int index){
        return nativeGetAnimalRects(nativeHandle, index);
    }

    public float [] getAllScores() {
        return nativeGetAllScore(nativeHandle);
    }

    public int getAnimalCount() {
        return nativeGetAnimalCount(nativeHandle);
    }

    public float getScore(int index) {
        return nativeGetScore(nativeHandle, index);
    }

    /**
     * The finally block makes super.finalize run even if release throws.
     */
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }
    /**
     * The handle is cleared here, so a later call, including the finalizer, does not release the
     * native object again.
     */
    public void release() {
        if (nativeHandle != 0) {
            nativeRelease(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * The mirror flag is an int, forwarded to the native object unchanged.
     */
    public void setFeatureMirror(int isMirror) {
        nativeAnimalFeatureMirror(nativeHandle, isMirror);
    }

    public int[] getAllAnimalLabels() {
        return nativeGetAllAnimalLabel(nativeHandle);
    }

    public float[] getAllAnimalLandmarks() {
        return nativeGetAllAnimalLandmark(nativeHandle);
    }

    public int getAnimalLabel(int index) {
        return nativeGetAnimalLabel(nativeHandle, index);
    }
    public float [] getAnimalLandmarks(int index) {
        return nativeGetAnimalLandmark(nativeHandle, index);
    }

    /**
     * Preview sizes are ints while the original screen sizes are floats; all five values,
     * including the int flip flag, reach the native object as given.
     */
    public void setNormalizeParams(int previewWidth, int previewHeight, float originScreenWidth,
                                   float originScreenHeight, int isFliped) {
        nativeSetNormalizeParams(nativeHandle, previewWidth, previewHeight, originScreenWidth,
                originScreenHeight, isFliped);
    }
}
