package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

/**
 * Exposes static helpers over one lazily created PreferenceUtil bound to the "ABTEST_INFO" store.
 * Every public method checks the context first: on null it returns early or yields a default (0,
 * false or ""), and otherwise it delegates to the shared instance from getPrefs. It holds an int
 * flag for showing AI beauty and the raw online A/B test JSON, which AbTestFrameApi writes after a
 * response and reads back as its cache.
 */
public class AbTestPrefs extends PreferenceUtil {

    public static final String PREFS_NAME = "ABTEST_INFO";

    private static final String keyShowBeautyAi = "KEY_SHOW_BEAUTY_AI";

    /**
     * Built from the context passed to the first getPrefs call; contexts from later calls are not
     * used.
     */
    private static AbTestPrefs instance;

    private AbTestPrefs(Context context, String name) {
        super(context, name);
    }


    public static void putInt(Context ctx, String key, int value) {
        if (null == ctx) {
            return;
        }
        getPrefs(ctx).putInt(key, value);
    }

    /**
     * A missing key and a null context both return 0, so callers cannot tell them apart.
     */
    public static int getInt(Context ctx, String key) {
        return null == ctx ? 0 : getPrefs(ctx).getInt(key, 0);
    }


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    private synchronized static PreferenceUtil getPrefs(Context ctx) {
        if (null == instance) {
            instance = new AbTestPrefs(ctx, PREFS_NAME);
        }
        return instance;
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        if (null == ctx) {
            return;
        }
        getPrefs(ctx).putBoolean(key, value);
    }

    public static int getShowBeautyAi(Context ctx) {
        return null == ctx ? 0 : getPrefs(ctx).getInt(keyShowBeautyAi, 0);
    }

    public static boolean getBoolean(Context ctx, String key) {
        if (null == ctx) {
            return false;
        }
        return getPrefs(ctx).getBoolean(key, false);
    }

    public static void setShowBeautyAi(Context ctx, int value) {
        if (null == ctx) {
            return;
        }
        getPrefs(ctx).putInt(keyShowBeautyAi, value);
    }

    private static final String keyOnlineAbtest = "data_online_abtest";

    public static void setOnlineAbtest(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        getPrefs(ctx).putString(keyOnlineAbtest, value);
    }

    public static String getOnlineAbtest(Context ctx) {
        // Returns an empty string on a null context or an absent key; AbTestFrameApi.loadCache
        // treats empty as meaning no cache.
        return null == ctx ? "" : getPrefs(ctx).getString(keyOnlineAbtest, "");
    }

}
