/*
 * Rates the device once into one of six performance levels from total RAM and CPU core count, and
 * answers level queries from that rating. init() stores the rating in deviceLevelCode, and every
 * query goes through level(), which runs init() first while the field is still 0. DebugSwitch and
 * DeviceUtil read deviceLevelCode directly with the same lazy check.
 */
package com.drarerix.came.util;

import android.app.ActivityManager;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;

/**
 * Sorts the device into a performance level from its memory and CPU cores, once at start, so
 * effects can pick lighter settings on weaker devices.
 */
public class AppUtil {

    /**
     * Levels run from 1 (weakest) to 6 (strongest); 0 is not a level and marks deviceLevelCode as
     * not yet computed.
     */
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MID_LOW = 2;
    public static final int LEVEL_MID = 3;
    public static final int LEVEL_MID_HIGH = 4;
    public static final int LEVEL_HIGH = 5;
    public static final int LEVEL_TOP = 6;

    /**
     * A long, so products such as 6 * GB use long arithmetic and do not overflow int.
     */
    private static final long GB = 1024L * 1024L * 1024L;

    /**
     * The level found by init(), 0 before it ran.
     */
    public static int deviceLevelCode;

    public static void init() {
        deviceLevelCode = computeLevel();
    }

    private static int computeLevel() {
        long totalMem = 0;
        // Without the activity service totalMem stays 0, which is under 2 GB and gives LEVEL_LOW.
        ActivityManager manager = (ActivityManager) BaseApplication.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        // The first match wins. Fewer than 4 cores is LEVEL_LOW whatever the memory, and fewer
        // than 8 cores caps a device with 4 GB or more at LEVEL_MID_HIGH. Example: 6 GB with 4
        // cores fails the first four memory tests but has under 8 cores, so it gets
        // LEVEL_MID_HIGH.
        if (totalMem < 2 * GB || cores < 4) {
            return LEVEL_LOW;
        } else if (totalMem < 3 * GB) {
            return LEVEL_MID_LOW;
        } else if (totalMem < 4 * GB) {
            return LEVEL_MID;
        } else if (totalMem < 6 * GB || cores < 8) {
            return LEVEL_MID_HIGH;
        } else if (totalMem < 8 * GB) {
            return LEVEL_HIGH;
        }
        return LEVEL_TOP;
    }

    private static int level() {
        if (deviceLevelCode == 0) {
            init();
        }
        return deviceLevelCode;
    }

    public static String getDeviceLevel() {
        switch (level()) {
            case LEVEL_LOW:
                return "low";
            case LEVEL_MID_LOW:
                return "mid-low";
            case LEVEL_MID:
                return "mid";
            case LEVEL_MID_HIGH:
                return "mid-high";
            case LEVEL_HIGH:
                return "high";
            // Any value outside 1 to 5 reads as "top".
            default:
                return "top";
        }
    }

    public static boolean isLowEndDevice() {
        return level() == LEVEL_LOW;
    }

    public static boolean isMidLowEndDevice() {
        return level() == LEVEL_MID_LOW;
    }

    public static boolean isMidDevice() {
        return level() == LEVEL_MID;
    }

    public static boolean isMidHighEndDevice() {
        return level() == LEVEL_MID_HIGH;
    }

    public static boolean isHighEndDevice() {
        return level() == LEVEL_HIGH;
    }

    public static boolean isHighDevice() {
        return level() == LEVEL_HIGH;
    }

    public static boolean isTopDevice() {
        return level() == LEVEL_TOP;
    }
}
