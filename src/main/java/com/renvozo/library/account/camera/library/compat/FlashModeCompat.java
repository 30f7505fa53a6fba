/*
 * Decides whether a camera flash mode may be offered on the running device. A static flag, true by
 * default and changed through the setter, chooses the path. While the flag is set, the answer
 * comes only from comparing Build.BOARD and Build.MANUFACTURER with one fixed string, so every
 * mode gets the same result. Once the flag is cleared, the requested mode selects one of five
 * per-mode model lists, and the mode is rejected if Build.MODEL matches an entry, ignoring case.
 * The Alt method runs the same per-mode lookup against a second set of lists and never reads the
 * flag.
 */
package com.renvozo.library.account.camera.library.compat;

import android.os.Build;

import com.renvozo.library.account.camera.library.MTCamera;

public class FlashModeCompat {

    /**
     * Process-wide switch read on every isFlashModeSupported call; changing it alters the answer
     * for all later callers, not only the one that set it.
     */
    private static boolean meituDeviceMode = true;

    /**
     * Models rejected for AUTO once the flag is cleared. The ON, OFF, RED_EYE and TORCH lists that
     * follow hold the same entries in the same order, so a model listed here is rejected for all
     * five modes. Adding a model to only one list limits the rejection to that mode.
     */
    private static final String[] autoFlashBlacklist = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    private static final String[] onFlashBlacklist = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    private static final String[] offFlashBlacklist = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    private static final String[] redEyeFlashBlacklist = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    private static final String[] torchFlashBlacklist = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    /**
     * Lists read only by isFlashModeSupportedAlt; all five are empty, so that method returns true
     * for every mode it handles.
     */
    private static final String[] autoFlashBlacklistAlt = {
    };

    private static final String[] onFlashBlacklistAlt = {
    };

    private static final String[] offFlashBlacklistAlt = {
    };

    private static final String[] redEyeFlashBlacklistAlt = {
    };

    private static final String[] torchFlashBlacklistAlt = {
    };

    /**
     * Takes effect on the next isFlashModeSupported call; no result is cached, so nothing else
     * needs resetting.
     */
    public static void setMeituDeviceMode(boolean meituDeviceMode) {
        FlashModeCompat.meituDeviceMode = meituDeviceMode;
    }

    /**
     * Returns false when the mode is judged unusable on this device and true otherwise. While the
     * flag is set, a null flashMode never reaches the switch; once the flag is cleared, a null
     * value throws NullPointerException when the switch reads it.
     */
    public static boolean isFlashModeSupported(MTCamera.FlashMode flashMode) {
        // In this mode only the device's board or manufacturer decides, not the model blacklists
        if (meituDeviceMode) {
            // Calling equalsIgnoreCase on the constant means a null BOARD or MANUFACTURER compares
            // as false instead of throwing. For example, a board that differs but a manufacturer
            // that matches in any letter case gives true, while a match on neither gives false
            // even for OFF.
            return "Meitu".equalsIgnoreCase(Build.BOARD)
                    || "Meitu".equalsIgnoreCase(Build.MANUFACTURER);
        }

        switch (flashMode) {
            case AUTO:
                for (String autoFlashBlackListItem : autoFlashBlacklist) {
                    // Case-insensitive match on the whole model string; a partial or prefixed
                    // model name does not match.
                    if (autoFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                // Reaching this break means no entry matched, so control falls through to the
                // final return true.
                break;
            case ON:
                for (String onFlashBlackListItem : onFlashBlacklist) {
                    if (onFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case OFF:
                for (String offFlashBlackListItem : offFlashBlacklist) {
                    if (offFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case RED_EYE:
                for (String redEyeFlashBlackListItem : redEyeFlashBlacklist) {
                    if (redEyeFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case TORCH:
                for (String torchFlashBlackListItem : torchFlashBlacklist) {
                    if (torchFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
        }

        // Also reached by any mode that has no case above, so such a mode is reported supported.
        return true;
    }

    /**
     * Same per-mode scan as the flag-cleared path above, but over the Alt lists and without the
     * flag check, so while the flag is set it can disagree with isFlashModeSupported. A null
     * flashMode always throws NullPointerException at the switch.
     */
    public static boolean isFlashModeSupportedAlt(MTCamera.FlashMode flashMode) {
        switch (flashMode) {
            case AUTO:
                for (String autoFlashBlackListItem : autoFlashBlacklistAlt) {
                    if (autoFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case ON:
                for (String onFlashBlackListItem : onFlashBlacklistAlt) {
                    if (onFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case OFF:
                for (String offFlashBlackListItem : offFlashBlacklistAlt) {
                    if (offFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case RED_EYE:
                for (String redEyeFlashBlackListItem : redEyeFlashBlacklistAlt) {
                    if (redEyeFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case TORCH:
                for (String torchFlashBlackListItem : torchFlashBlacklistAlt) {
                    if (torchFlashBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
        }

        return true;
    }

}
