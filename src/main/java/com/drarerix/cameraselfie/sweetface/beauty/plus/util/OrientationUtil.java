/*
 * Maps angles in degrees onto four orientation buckets with boundaries at 45, 135, 225 and 315.
 * isSameOrientation compares two float angles through quadrantOf, and getOrientationName turns an
 * int angle into a label through bucketOf. The two helpers number their buckets differently and
 * treat boundary values differently.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

/**
 *
 * @description 方向相关的工具类
 */

public class OrientationUtil {
    private static final String NORMAL_LABEL = "Normal";
    private static final String LEFT_LABEL = "Left";
    private static final String RIGHT_LABEL = "Right";
    private static final String UPSIDE_DOWN_LABEL = "Upsidedown";
    public static final int THRESHOLD_45 = 45;
    public static final int THRESHOLD_135 = 135;
    public static final int THRESHOLD_225 = 225;
    public static final int THRESHOLD_315 = 315;

    public static boolean isSameOrientation(float value1, float value2) {
        return OrientationUtil.quadrantOf(value1) == OrientationUtil.quadrantOf(value2);
    }

    public final static String getOrientationName(int degrees) {
        switch (bucketOf(degrees)) {
            case 1:
                return NORMAL_LABEL;
            case 2:
                return LEFT_LABEL;
            case 3:
                return UPSIDE_DOWN_LABEL;
            case 4:
            default:
                return RIGHT_LABEL;
        }
    }

    /**
     * Boundaries are inclusive for buckets 1 and 2. Anything below 45 or above 315, including
     * negatives and values past 360, lands in 3, so 40 and 320 count as the same orientation, and
     * 135 is in bucket 1, not 4.
     */
    private static int quadrantOf(float value) {
        if (value >= THRESHOLD_45 && value <= THRESHOLD_135) {
            return 1;
        } else if (value >= THRESHOLD_225 && value <= THRESHOLD_315) {
            return 2;
        } else if (value > THRESHOLD_135 && value < THRESHOLD_225) {
            return 4;
        } else {
            return 3;
        }
    }

    private static int bucketOf(int degrees) {
        // All boundaries here are exclusive. 90 gives 4 (Right), 180 gives 3 (Upsidedown), and 10
        // or 350 give 1 (Normal); the rest, 225 to 315 plus exact 0, 45, 135 and values outside 1
        // to 359, give 2 (Left).
        if ((degrees > 0 && degrees < THRESHOLD_45) || (degrees > THRESHOLD_315 && degrees < 360)) {
            return 1;
        } else if (degrees > THRESHOLD_45 && degrees < THRESHOLD_135) {
            return 4;
        } else if (degrees > THRESHOLD_135 && degrees < THRESHOLD_225) {
            return 3;
        } else {
            return 2;
        }
    }
}
