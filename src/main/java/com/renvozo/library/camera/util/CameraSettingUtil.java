package com.renvozo.library.camera.util;

import android.content.Context;

/**
 * The user's camera settings kept in preferences: whether pictures of the front camera are
 * mirrored.
 */
public final class CameraSettingUtil {

    private static final String PREFS_NAME = "camera_setting";
    private static final String KEY_MIRROR_OPENED = "mirror_opened";

    private CameraSettingUtil() {
    }

    public static boolean isMirrorOpened(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_MIRROR_OPENED, true);
    }

    public static void setMirrorOpened(Context context, boolean opened) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_MIRROR_OPENED, opened).apply();
    }
}
