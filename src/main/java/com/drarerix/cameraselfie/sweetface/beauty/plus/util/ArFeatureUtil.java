package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

/**
 * Which AR rows the camera settings show; the AR camera ships in every build, so both show.
 */
public class ArFeatureUtil {

    public static boolean isArSwitchVisible() {
        return true;
    }

    public static boolean isArDeleteVisible() {
        return true;
    }
}
