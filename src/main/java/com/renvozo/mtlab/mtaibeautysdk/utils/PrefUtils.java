/*
 * Static access to one SharedPreferences file opened in multi-process mode, holding per-network
 * compression rules, the config cache time, the rule value and the trace sampling rate under the
 * key constants. init must receive a Context before any get or put, since getPrefs reads
 * appContext. Writes go through commitEditor.
 */
package com.renvozo.mtlab.mtaibeautysdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 功能描述：SharedPreferences工具类
 **/


public class PrefUtils {

    /**
     * WIFI_KEY and FLOW_KEY hold rule JSON arrays written by parseConfig and read by
     * computeCompressRules.
     */
    public static final String WIFI_KEY = "WIFI_DATA";
    public static final String FLOW_KEY = "FLOW_DATA";
    public static final String CACHE_TIME_KEY = "CACHE_TIME_DATA";
    public static final String RULEA_KEY = "RULEA_DATA";
    public static final String SAMPLER_KEY = "SAMPLER_DATA";

    private static final String PREF_NAME = "MT.pref";
    /**
     * Also read directly by UploadRequestBuilder to derive the request region.
     */
    public static Context appContext;

    private static boolean useApply;

    static {
        // GINGERBREAD is API 9, the level where Editor.apply exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            useApply = true;
        }
    }

    private PrefUtils() {

    }

    public static void init(Context context) {
        appContext = context;
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        commitEditor(editor);
    }

    @TargetApi(9)
    public static void commitEditor(SharedPreferences.Editor editor) {
        // apply updates the in-memory values at once and writes to disk in the background; commit
        // writes synchronously and its boolean result is dropped here.
        if (useApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        commitEditor(editor);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        commitEditor(editor);
    }

    public static long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public static float getFloat(String key, float def) {
        return getPrefs().getFloat(key, def);
    }

    @TargetApi(11)
    public static SharedPreferences getPrefs() {
        // Looked up on each call; multi-process mode reloads the file when another process has
        // changed it.
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        commitEditor(editor);
    }

    /**
     * Floats are stored as float, so getFloat must read SAMPLER_KEY as a float too.
     */
    public static void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putFloat(key, value);
        commitEditor(editor);
    }

}
