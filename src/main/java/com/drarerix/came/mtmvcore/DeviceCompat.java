/*
 * Answers device-support questions by matching Build.MODEL against fixed model lists and by
 * querying the DeviceSupportChecker singleton, which initAnalytics configures with the debug
 * switch and the application context. In both methods, exceptions from the checker are caught and
 * handed to Debug.c instead of propagating.
 */
package com.drarerix.came.mtmvcore;

import android.os.Build;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.DebugSwitch;

import support.device.check.DeviceSupportChecker;

public class DeviceCompat {
    /**
     * Exact Build.MODEL values that isSm532Model matches; a match makes isSupportedDevice return
     * false.
     */
    private static final String[] SAMSUNG_MODELS = {"SM-G532G", "SM-G532F", "SM-G532M", "SM-G532MT"};
    private static final String[] ASUS_MODELS = {"ASUS_Z007", "ASUS_T00F", "ASUS_T00J", "ASUS_Z002", "ASUS_T00I"};
    private static final String[] SONY_MODELS = {"SO-01K", "SOV36", "SO-04J", "SO-02K", "701SO"};

    public static void initAnalytics() {
        try {
            DeviceSupportChecker config = DeviceSupportChecker.getInstance();
            config.setDebug(DebugSwitch.isDebug());
            config.setCacheDuration(1 * 3600000L);
            config.init(104, false, BaseApplication.getApplication());
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * contentEquals is an exact, case-sensitive comparison, so a lower-case or suffixed model
     * string does not match.
     */
    public static boolean isAsusModel() {
        for (int i = 0; i < ASUS_MODELS.length; i++) {
            if (ASUS_MODELS[i].contentEquals(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportedDevice() {
        // Starts true, so the device is reported as supported if the checker throws. Otherwise
        // both checker tests must pass and neither model check may match, evaluated left to right
        // with short-circuiting.
        boolean supported = true;
        try {
            supported = DeviceSupportChecker.getInstance().hasRequiredFeatures()
                    && DeviceSupportChecker.getInstance().passesCompatibilityTest()
                    && !isSm532Model() && !isExcludedDevice();
        } catch (Exception e) {
            Debug.c(e);
        }
        return supported;
    }

    private static boolean isSm532Model() {
        for (int i = 0; i < SAMSUNG_MODELS.length; i++) {
            if (SAMSUNG_MODELS[i].contentEquals(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isExcludedDevice() {
        return false;
    }
}
