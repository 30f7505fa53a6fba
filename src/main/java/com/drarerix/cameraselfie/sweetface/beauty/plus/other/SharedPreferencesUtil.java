/*
 * Reads and writes boolean values in one private preferences file. Every method opens that same
 * file through prefs, so a value written by putBoolean or setTagEnable is read back by getBoolean
 * or isTagEnable under the same key.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the app's shared preferences.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "shared_preferences_util";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a read right after it sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // An absent key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        putBoolean(context, tag, enable);
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return prefs(context).getBoolean(tag, defaultValue);
    }
}
