package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

/**
 * The beauty feature switch that the camera is built with; stickers come with that feature.
 */
public class FeatureUtils {
    private static volatile boolean featureOpen;

    public static void setFeature(boolean open) {
        featureOpen = open;
    }

    public static boolean isStickerSupported() {
        return featureOpen;
    }
}
