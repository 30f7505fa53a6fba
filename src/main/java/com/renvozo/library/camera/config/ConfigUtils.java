package com.renvozo.library.camera.config;

/**
 * Configuration switches of the camera library, set by the camera builder.
 */
public final class ConfigUtils {

    private static volatile boolean monitorEnabled = true;

    private ConfigUtils() {
    }

    public static void setMonitorEnabled(boolean enabled) {
        monitorEnabled = enabled;
    }
}
