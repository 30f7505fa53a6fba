/*
 * Checks focus modes against per-model blocklists. isFocusModeSupported reads the four primary
 * lists and isFocusModeAllowed reads the four extra lists, and both match Build.MODEL
 * case-insensitively. Every list is empty, so both methods return true for the four named modes,
 * and any other mode skips the switch and also returns true. A null mode throws
 * NullPointerException from the switch.
 */
package com.renvozo.library.camera.compat;

import android.hardware.Camera;
import android.os.Build;

/**
 * 部分设备对焦模式黑名单
 */

public class FocusModeCompat {
    /**
     * An entry added here blocks FOCUS_MODE_AUTO for that model in isFocusModeSupported only,
     * because the extra lists are separate.
     */
    private static final String[] AUTO_BLOCKED = new String[]{
    };

    private static final String[] PICTURE_BLOCKED = new String[]{
    };

    private static final String[] VIDEO_BLOCKED = new String[]{
    };

    private static final String[] FIXED_BLOCKED = new String[]{
    };

    /**
     * Example: adding a string equal to Build.MODEL, in any letter case, to PICTURE_BLOCKED makes
     * FOCUS_MODE_CONTINUOUS_PICTURE return false while the other modes still return true.
     */
    public static boolean isFocusModeSupported(String focusMode){
        switch (focusMode){
            case Camera.Parameters.FOCUS_MODE_AUTO:
                for (String model : AUTO_BLOCKED) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                for (String model : PICTURE_BLOCKED) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                for (String model : VIDEO_BLOCKED) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FOCUS_MODE_FIXED:
                for (String model : FIXED_BLOCKED) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
        }

        return true;
    }

    // 扩展黑名单
    private static final String[] AUTO_BLOCKED_EXTRA;
    private static final String[] PICTURE_BLOCKED_EXTRA;
    private static final String[] VIDEO_BLOCKED_EXTRA;
    private static final String[] FIXED_BLOCKED_EXTRA;
    static {
        // With these arrays empty, the loops in isFocusModeAllowed have nothing to scan and each
        // case breaks straight to true.
        AUTO_BLOCKED_EXTRA = new String[0];
        PICTURE_BLOCKED_EXTRA = new String[0];
        VIDEO_BLOCKED_EXTRA = new String[0];
        FIXED_BLOCKED_EXTRA = new String[0];
    }

    /**
     * Same scan as isFocusModeSupported but over the extra lists, so a model blocked in one list
     * set is still accepted by the other method.
     */
    public static boolean isFocusModeAllowed(String focusMode){
        switch (focusMode){
            case Camera.Parameters.FOCUS_MODE_AUTO:
                for (String model : AUTO_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                for (String model : PICTURE_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                for (String model : VIDEO_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FOCUS_MODE_FIXED:
                for (String model : FIXED_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
        }

        return true;
    }
}
