/*
 * canShow ignores its panel argument and always returns true.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

public final class ArMaterialChecker {
    public static boolean canShow(ArMaterialPanel panel) {
        return true;
    }
}
