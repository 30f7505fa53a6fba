package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

/**
 * Beauty item types of the camera's beauty panel.
 */
public class BeautyUtils {

    /** Type 8 is the newest beauty item; its first tap is remembered to drop its "new" badge. */
    public static boolean isSpecialType(int type) {
        return type == 8;
    }
}
