/*
 * Decides whether a camera focus mode may be used on the running device by looking up the
 * requested mode's model list and rejecting the mode if Build.MODEL matches an entry, ignoring
 * case. Two parallel sets of eight lists exist: one is read by isFocusModeSupported and the other
 * by isFocusModeSupportedAlt. The two methods share no other state and can be called in any order.
 * Every list is empty as written, so both methods return true for any non-null focus mode, and no
 * override flag like the one in the flash check exists here.
 */
package com.renvozo.library.account.camera.library.compat;

import android.os.Build;

import com.renvozo.library.account.camera.library.MTCamera;

public class FocusModeCompat {

    /**
     * Lists read only by isFocusModeSupportedAlt, one per focus mode; each entry is a whole model
     * string compared with Build.MODEL without regard to case.
     */
    private static final String[] autoFocusBlacklistAlt = {
    };


    private static final String[] continuousPictureFocusBlacklistAlt = {
    };


    private static final String[] continuousVideoFocusBlacklistAlt = {
    };


    private static final String[] infinityFocusBlacklistAlt = {
    };

    private static final String[] fixedFocusBlacklistAlt = {
    };


    private static final String[] edofFocusBlacklistAlt = {
    };


    private static final String[] offFocusBlacklistAlt = {
    };


    private static final String[] macroFocusBlacklistAlt = {
    };

    /**
     * Lists read only by isFocusModeSupported. Adding a model here does not affect the Alt method,
     * so a model meant to be excluded by both methods needs an entry in each set.
     */
    private static final String[] autoFocusBlacklist = {
    };


    private static final String[] continuousPictureFocusBlacklist = {
    };


    private static final String[] continuousVideoFocusBlacklist = {
    };


    private static final String[] infinityFocusBlacklist = {
    };

    private static final String[] fixedFocusBlacklist = {
    };


    private static final String[] edofFocusBlacklist = {
    };


    private static final String[] offFocusBlacklist = {
    };


    private static final String[] macroFocusBlacklist = {
    };

    /**
     * Picks the list that matches focusMode and returns false on the first model match, or true
     * after a full scan finds none. With an empty list the loop body never runs. A null focusMode
     * throws NullPointerException when the switch reads it.
     */
    public static boolean isFocusModeSupported(MTCamera.FocusMode focusMode) {
        switch (focusMode) {
            case AUTO:
                for (String autoFocusBlackListItem : autoFocusBlacklist) {
                    // The list entry is the receiver, so a null Build.MODEL compares as false and
                    // the mode stays supported.
                    if (autoFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                // Leaving the switch without a match falls through to the shared return true
                // below.
                break;
            case CONTINUOUS_PICTURE:
                for (String continuousPictureFocusBlackListItem : continuousPictureFocusBlacklist) {
                    if (continuousPictureFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case CONTINUOUS_VIDEO:
                for (String continuousVideoFocusBlackListItem : continuousVideoFocusBlacklist) {
                    if (continuousVideoFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case INFINITY:
                for (String infinityFocusBlackListItem : infinityFocusBlacklist) {
                    if (infinityFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case FIXED:
                for (String fixedFocusBlackListItem : fixedFocusBlacklist) {
                    if (fixedFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case EDOF:
                for (String edofFocusBlackListItem : edofFocusBlacklist) {
                    if (edofFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case OFF:
                for (String offFocusBlackListItem : offFocusBlacklist) {
                    if (offFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case MACRO:
                for (String macroFocusBlackListItem : macroFocusBlacklist) {
                    if (macroFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
        }

        // Any focus mode without a case above also lands here and is reported supported.
        return true;
    }

    /**
     * Same lookup as isFocusModeSupported, but over the Alt lists. Each case must stay paired with
     * its own list, because pointing a case at the wrong list would silently apply another mode's
     * exclusions.
     */
    public static boolean isFocusModeSupportedAlt(MTCamera.FocusMode focusMode) {
        switch (focusMode) {
            case AUTO:
                for (String autoFocusBlackListItem : autoFocusBlacklistAlt) {
                    if (autoFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case CONTINUOUS_PICTURE:
                for (String continuousPictureFocusBlackListItem : continuousPictureFocusBlacklistAlt) {
                    if (continuousPictureFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case CONTINUOUS_VIDEO:
                for (String continuousVideoFocusBlackListItem : continuousVideoFocusBlacklistAlt) {
                    if (continuousVideoFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case INFINITY:
                for (String infinityFocusBlackListItem : infinityFocusBlacklistAlt) {
                    if (infinityFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case FIXED:
                for (String fixedFocusBlackListItem : fixedFocusBlacklistAlt) {
                    if (fixedFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case EDOF:
                for (String edofFocusBlackListItem : edofFocusBlacklistAlt) {
                    if (edofFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case OFF:
                for (String offFocusBlackListItem : offFocusBlacklistAlt) {
                    if (offFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case MACRO:
                for (String macroFocusBlackListItem : macroFocusBlacklistAlt) {
                    if (macroFocusBlackListItem.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
        }

        return true;
    }

}
