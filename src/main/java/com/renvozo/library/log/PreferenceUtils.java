package com.renvozo.library.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;

/**
 * Reads and writes values in the application's SharedPreferences file named by the group.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(String group) {
        return BaseApplication.getApplication().getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String group, String key, boolean defValue) {
        return prefs(group).getBoolean(key, defValue);
    }

    public static int getInt(String group, String key, int defValue) {
        return prefs(group).getInt(key, defValue);
    }

    public static long getLong(String group, String key, long defValue) {
        return prefs(group).getLong(key, defValue);
    }

    public static String getString(String group, String key, String defValue) {
        return prefs(group).getString(key, defValue);
    }

    public static void putBoolean(String group, String key, boolean value) {
        prefs(group).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String group, String key, int value) {
        prefs(group).edit().putInt(key, value).apply();
    }

    public static void putLong(String group, String key, long value) {
        prefs(group).edit().putLong(key, value).apply();
    }

    public static void putString(String group, String key, String value) {
        prefs(group).edit().putString(key, value).apply();
    }
}
