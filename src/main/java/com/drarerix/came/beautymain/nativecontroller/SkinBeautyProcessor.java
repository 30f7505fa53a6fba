/*
 * Builds skin parameters with fixed defaults and runs the native skin beautifier through
 * BeautyProcessor.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Skin beautifying on a native bitmap: the parameter keeps the device mode, the skin type and the
 * options, and process hands the picture to the native skin beautifier.
 */
public class SkinBeautyProcessor {

    public static class SkinBeautyParameter {

        public enum SkinType {
            SKIN_TYPE_CREAM, SKIN_TYPE_FAIR, SKIN_TYPE_GOLDEN, SKIN_TYPE_TAN, SKIN_TYPE_BRONZE, SKIN_TYPE_MAHOGANY
        }

        /**
         * The fields are package-private, so only code in this package reads them; the defaults
         * are strength 1, cream skin and no options.
         */
        int mode;
        float strength = 1.0f;
        SkinType skinType = SkinType.SKIN_TYPE_CREAM;
        boolean[] options = new boolean[0];
    }

    /**
     * Leaves the skin type and options at their defaults.
     */
    public static SkinBeautyParameter createParameter(int mode, float strength) {
        SkinBeautyParameter parameter = new SkinBeautyParameter();
        parameter.mode = mode;
        parameter.strength = strength;
        return parameter;
    }

    public static SkinBeautyParameter createParameter(int mode, SkinBeautyParameter.SkinType skinType, boolean... options) {
        SkinBeautyParameter parameter = new SkinBeautyParameter();
        parameter.mode = mode;
        parameter.skinType = skinType;
        // The varargs array is stored as passed; with no options given it is an empty array, not
        // null.
        parameter.options = options;
        return parameter;
    }

    public static boolean process(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint,
                                  SkinBeautyParameter parameter, int mode, float strength) {
        // Only the bitmap, face data, interPoint, mode and strength reach the native call, and its
        // result is returned as is.
        return BeautyProcessor.skinBeautyInternational(bitmap, faceData, interPoint, mode, strength);
    }
}
