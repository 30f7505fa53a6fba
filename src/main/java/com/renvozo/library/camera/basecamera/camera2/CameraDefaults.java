/*
 * Supplies a fixed float default and an int default derived from it by scaling by 1000 and
 * truncating.
 */
package com.renvozo.library.camera.basecamera.camera2;

public class CameraDefaults {

    public static int getDefaultIntValue() {
        // 1000 * 0.1225F is 122.5, and the int cast truncates toward zero, so this returns 122.
        return (int) (0 + 1000 * 0.1225F);
    }

    public static float getDefaultFloatValue() {
        return 0.1225F;
    }
}
