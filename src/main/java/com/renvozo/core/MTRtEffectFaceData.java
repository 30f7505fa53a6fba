/*
 * Wraps one native face-data object, created when the instance is built and released in finalize.
 * Per-face accessors take a face index and translate between Java types and the native side's flat
 * arrays and int codes. Landmarks travel as interleaved x,y floats, face rectangles as x, y,
 * width, height, and race and gender as ids mapped onto the nested enums. nativeInstance() exposes
 * the handle so other native APIs can read the same data.
 */
package com.renvozo.core;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Keep;

/**
 * JNI存储人脸数据相关
 */
@Keep
public class MTRtEffectFaceData {

    /**
     * Landmark-type code passed to the native landmark calls to select 2D points.
     */
    private static final int LANDMARK_TYPE_2D = 2;

    /**
     * Created by the field initializer, so every instance owns a handle before any constructor
     * code runs. The field is final, so the handle never changes.
     */
    protected final long nativeInstance = nativeCreate();

    public long nativeInstance() {
        return nativeInstance;
    }

    public void clear() {
        nativeClear(nativeInstance);
    }

    public int getFaceCount() {
        return nativeGetFaceCount(nativeInstance);
    }

    public void setFaceCount(int faceCount) {
        nativeSetFaceCount(nativeInstance, faceCount);
    }

    public void setDetectSize(int width, int height) {
        nativeSetDetectSize(nativeInstance, width, height);
    }

    public int getDetectWidth() {
        return nativeGetDetectWidth(nativeInstance);
    }

    public int getDetectHeight() {
        return nativeGetDetectHeight(nativeInstance);
    }

    public int getFaceID(int index) {
        return nativeGetFaceID(nativeInstance, index);
    }

    public void setFaceID(int index, int faceId) {
        nativeSetFaceID(nativeInstance, index, faceId);
    }

    public PointF[] getFaceLandmark2D(int index) {
        // Native data is interleaved as x0, y0, x1, y1 and so on, so six floats become three
        // points. A null or empty array yields null, and with an odd length the integer division
        // drops the trailing value.
        float[] landmark = nativeGetLandmark(nativeInstance, LANDMARK_TYPE_2D, index);

        if (landmark == null || landmark.length <= 0) {
            return null;
        }

        PointF[] pointFS = new PointF[landmark.length / 2];
        for (int i = 0; i < landmark.length / 2; i++) {
            pointFS[i] = new PointF();
            pointFS[i].x = landmark[2 * i];
            pointFS[i].y = landmark[2 * i + 1];
        }

        return pointFS;
    }

    public void setFaceLandmark2D(PointF[] landmark, int index) {
        // Null or empty input is ignored without any native call. Otherwise each point becomes two
        // floats, so three points send six. The native boolean result is discarded, and a null
        // element throws NullPointerException.
        if (landmark == null || landmark.length <= 0) {
            return;
        }

        float[] src = new float[landmark.length * 2];

        for (int i = 0; i < landmark.length; i++) {
            src[2 * i] = landmark[i].x;
            src[2 * i + 1] = landmark[i].y;
        }

        nativeSetLandmark(nativeInstance, LANDMARK_TYPE_2D, index, src);
    }

    public RectF getFaceRect(int index) {
        float[] rect = nativeGetFaceRect(nativeInstance, index);

        // The native rect is x, y, width, height, and any array not exactly four long yields null.
        // For [10, 20, 30, 40] the result is RectF(10, 20, 40, 60).
        if (rect == null || rect.length != 4) {
            return null;
        }

        return new RectF(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
    }

    public void setFaceRect(int index, RectF rect) {
        if (rect == null) {
            return;
        }

        // Stored as left, top, width, height, the inverse of getFaceRect, so RectF(10, 20, 40, 60)
        // sends [10, 20, 30, 40]. A null rect is ignored.
        float[] src = new float[4];
        src[0] = rect.left;
        src[1] = rect.top;
        src[2] = rect.width();
        src[3] = rect.height();

        nativeSetFaceRect(nativeInstance, index, src);
    }

    public RtEffectRace getRace(int index) {
        // Native codes 0, 1 and 2 map to the enum constants with the same id. Any other code,
        // including -1, becomes UNDEFINE_SKIN_RACE.
        int race = nativeGetRace(nativeInstance, index);

        switch (race) {
            case 0:
                return RtEffectRace.BLACK_SKIN_RACE;

            case 1:
                return RtEffectRace.WHITE_SKIN_RACE;

            case 2:
                return RtEffectRace.YELLOW_SKIN_RACE;

            default:
                return RtEffectRace.UNDEFINE_SKIN_RACE;
        }
    }

    public void setRace(int index, RtEffectRace race) {
        // Sends the enum's id, so UNDEFINE_SKIN_RACE sends -1. A null race throws
        // NullPointerException.
        nativeSetRace(nativeInstance, index, race.id);
    }

    public RtEffectGender getGender(int index) {
        // Codes 0 and 1 map to FEMALE and MALE, and anything else becomes UNDEFINE_GENDER.
        int gender = nativeGetGender(nativeInstance, index);

        switch (gender) {
            case 0:
                return RtEffectGender.FEMALE;

            case 1:
                return RtEffectGender.MALE;

            default:
                return RtEffectGender.UNDEFINE_GENDER;
        }
    }

    public void setGender(int index, RtEffectGender gender) {
        nativeSetGender(nativeInstance, index, gender.id);
    }

    public int getAge(int index) {
        return nativeGetAge(nativeInstance, index);
    }

    public void setAge(int index, int age) {
        nativeSetAge(nativeInstance, index, age);
    }

    public void setHasGlasses(int index, int hasGlasses) {
        nativeSetHasGlasses(nativeInstance, index, hasGlasses);
    }

    @Override
    protected void finalize() {
        // Releases the native object. The superclass finalizer runs even if that call throws, and
        // any Throwable from it is rethrown as a RuntimeException.
        try {
            finalizer(nativeInstance);
        } finally {
            try {
                super.finalize();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
        }
    }

    private static native long nativeCreate();
    private static native void finalizer(long nativeInstance);
    private static native void nativeClear(long nativeInstance);
    private static native int nativeGetFaceCount(long nativeInstance);
    private static native void nativeSetFaceCount(long nativeInstance, int faceCount);
    private static native void nativeSetDetectSize(long nativeInstance, int width, int height);
    private static native int nativeGetDetectWidth(long nativeInstance);
    private static native int nativeGetDetectHeight(long nativeInstance);
    private static native int nativeGetFaceID(long nativeInstance, int index);
    private static native void nativeSetFaceID(long nativeInstance, int index, int faceId);
    private static native float[] nativeGetLandmark(long nativeInstance, int landmarkType, int index);
    private static native boolean nativeSetLandmark(long nativeInstance, int landmarkType, int index, float[] src);
    private static native float[] nativeGetFaceRect(long nativeInstance, int index);
    private static native void nativeSetFaceRect(long nativeInstance, int index, float[] rect);
    private static native int nativeGetRace(long nativeInstance, int index);
    private static native void nativeSetRace(long nativeInstance, int index, int race);
    private static native int nativeGetGender(long nativeInstance, int index);
    private static native void nativeSetGender(long nativeInstance, int index, int gender);
    private static native int nativeGetAge(long nativeInstance, int index);
    private static native void nativeSetAge(long nativeInstance, int index, int age);
    private static native void nativeSetHasGlasses(long nativeInstance, int index, int hasGlasses);

    @Override
    public String toString() {
        // Each loop pass calls getFaceCount again and fetches each face's landmarks twice,
        // printing only the landmark count and the first point.
        String text = "\nfaceCount: " + getFaceCount() + "\ndetect image width: " + getDetectWidth() + "; height: " + getDetectHeight();
        for (int i = 0; i < getFaceCount(); i++) {
            text = text + "\n{" +
                    "\n  landmarks2D count: " + getFaceLandmark2D(i).length +
                    "; landmarks2D: " + getFaceLandmark2D(i)[0] +
                    ";\n  age: " + getAge(i) +
                    "; race: " + getRace(i) +
                    "; Gender: " + getGender(i)
                    + ";\n}";
        }
        return text;
    }

    /**
     * Each id equals the native race code that getRace decodes and setRace sends.
     */
    public enum RtEffectRace {
        UNDEFINE_SKIN_RACE(-1),
        BLACK_SKIN_RACE(0),
        WHITE_SKIN_RACE(1),
        YELLOW_SKIN_RACE(2);

        public int id;

        RtEffectRace(int id) {
            this.id = id;
        }

        /**
         * Returns the constant's own name for each known id, falling back to the default enum name
         * otherwise.
         */
        public String toString() {
            if (id == -1) {
                return "UNDEFINE_SKIN_RACE";
            } else if (id == 0) {
                return "BLACK_SKIN_RACE";
            } else if (id == 1) {
                return "WHITE_SKIN_RACE";
            } else if (id == 2) {
                return "YELLOW_SKIN_RACE";
            }

            return super.toString();
        }
    }

    /**
     * Each id equals the native gender code that getGender decodes and setGender sends.
     */
    public enum RtEffectGender {
        UNDEFINE_GENDER(-1),
        FEMALE(0),
        MALE(1);

        public int id;

        RtEffectGender(int id) {
            this.id = id;
        }

        public String toString() {
            if (id == -1) {
                return "UNDEFINE_GENDER";
            } else if (id == 0) {
                return "FEMALE";
            } else if (id == 1) {
                return "MALE";
            }

            return super.toString();
        }
    }
}
