package com.renvozo.library.camera.util;

/**
 * Feature switches of the camera library, set once by the camera builder.
 */
public final class FeatureUtils {

    private static volatile boolean featureOpenBeauty;

    private FeatureUtils() {
    }

    public static void setFeature(boolean isFeatureOpenBeauty) {
        featureOpenBeauty = isFeatureOpenBeauty;
    }
}
