/*
 * Decides per flash mode whether the device may use it. isFlashModeSupported first consults the
 * static vendorOnly switch and, only when that switch is cleared, matches Build.MODEL
 * case-insensitively against the blocklist for the requested mode. isFlashModeAllowed ignores the
 * switch and scans a second set of per-mode lists that are created empty in a static block. Modes
 * other than auto, on, off and torch fall past the switch and return true in both methods.
 */
package com.renvozo.library.camera.compat;

import android.hardware.Camera;
import android.os.Build;

/**
 * 部分设备闪光灯黑名单
 */

public class FlashModeCompat {
    /**
     * All four per-mode lists hold the same models, so with vendorOnly cleared a listed model is
     * refused every one of the four modes.
     */
    private static final String[] AUTO_BLOCKED = new String[]{
            "A1601", "GT-I9500", "OPPO R9 Plusm A",
            "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66",
            "vivo Y55", "vivo X5L", "vivo V3Max A",
            "Redmi Note2", "ASUS_T00F", "vivo Y22iL",
            "X9009", "TAG-TL00", "F100",
            "OPPO R9s", "PRO 7-S", "OPPO A57",
            "m1 metal", "OPPO R9tm"};

    private static final String[] ON_BLOCKED = new String[]{
            "A1601", "GT-I9500", "OPPO R9 Plusm A",
            "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66",
            "vivo Y55", "vivo X5L", "vivo V3Max A",
            "Redmi Note2", "ASUS_T00F", "vivo Y22iL",
            "X9009", "TAG-TL00", "F100",
            "OPPO R9s", "PRO 7-S", "OPPO A57",
            "m1 metal", "OPPO R9tm"};

    private static final String[] OFF_BLOCKED = new String[]{
            "A1601", "GT-I9500", "OPPO R9 Plusm A",
            "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66",
            "vivo Y55", "vivo X5L", "vivo V3Max A",
            "Redmi Note2", "ASUS_T00F", "vivo Y22iL",
            "X9009", "TAG-TL00", "F100",
            "OPPO R9s", "PRO 7-S", "OPPO A57",
            "m1 metal", "OPPO R9tm"};

    private static final String[] TORCH_BLOCKED = new String[]{
            "A1601", "GT-I9500", "OPPO R9 Plusm A",
            "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66",
            "vivo Y55", "vivo X5L", "vivo V3Max A",
            "Redmi Note2", "ASUS_T00F", "vivo Y22iL",
            "X9009", "TAG-TL00", "F100",
            "OPPO R9s", "PRO 7-S", "OPPO A57",
            "m1 metal", "OPPO R9tm"};

    /**
     * Shared by all callers in the process; it starts true, so the vendor check is the default
     * until setVendorOnly(false) is called.
     */
    private static boolean vendorOnly = true;

    /**
     * 设置是否只按设备厂商判断闪光灯模式是否支持.
     * 此配置影响{@link FlashModeCompat#isFlashModeSupported(String)}.
     *
     * @param only true : 只看 Build.BOARD / Build.MANUFACTURER 是否为指定厂商.
     *            false: 按各闪光灯模式的型号黑名单判断.
     */
    public static void setVendorOnly(boolean only) {
        vendorOnly = only;
    }

    /**
     * Example: with vendorOnly false and Build.MODEL equal to a listed entry in any letter case,
     * FLASH_MODE_TORCH returns false, while an unlisted model or a mode outside the four cases
     * returns true.
     */
    public static boolean isFlashModeSupported(String flashMode){
        // In this branch flashMode is never read, so any value, even null, gets the vendor answer.
        if (vendorOnly) {
            // equalsIgnoreCase returns false for a null Build field instead of throwing, which
            // gives the false result.
            if ("Meitu".equalsIgnoreCase(Build.BOARD)
                    || "Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            } else {
                return false;
            }
        }

        // A switch on a null String throws NullPointerException, so with vendorOnly cleared the
        // caller must pass a non-null mode.
        switch (flashMode){
            case Camera.Parameters.FLASH_MODE_AUTO:
                for (String model : AUTO_BLOCKED) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FLASH_MODE_ON:
                for (String model : ON_BLOCKED) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                for (String model : OFF_BLOCKED) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FLASH_MODE_TORCH:
                for (String model : TORCH_BLOCKED) {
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
    private static final String[] ON_BLOCKED_EXTRA;
    private static final String[] OFF_BLOCKED_EXTRA;
    private static final String[] TORCH_BLOCKED_EXTRA;
    static {
        // Each extra list starts empty, so until entries are added, isFlashModeAllowed returns
        // true for every model and mode.
        AUTO_BLOCKED_EXTRA = new String[0];
        ON_BLOCKED_EXTRA = new String[0];
        OFF_BLOCKED_EXTRA = new String[0];
        TORCH_BLOCKED_EXTRA = new String[0];
    }

    /**
     * Unlike isFlashModeSupported, this method switches on flashMode at once, so a null mode
     * throws NullPointerException whatever vendorOnly holds.
     */
    public static boolean isFlashModeAllowed(String flashMode){
        switch (flashMode){
            case Camera.Parameters.FLASH_MODE_AUTO:
                for (String model : AUTO_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FLASH_MODE_ON:
                for (String model : ON_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                for (String model : OFF_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
            case Camera.Parameters.FLASH_MODE_TORCH:
                for (String model : TORCH_BLOCKED_EXTRA) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }

                break;
        }

        return true;
    }
}
