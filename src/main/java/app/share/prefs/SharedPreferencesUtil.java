/*
 * Reads and writes boolean flags in one private preferences file. A key missing from the file
 * reads as false through getBoolean, or as the caller's default through isTagEnable. Writes use
 * apply, so they are saved in the background while the new value is readable at once.
 */
package app.share.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain boolean flags kept in one preferences file.
 */
public class SharedPreferencesUtil {
    private static final String PREF_NAME = "SharedPreferencesUtil";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return sp(context).getBoolean(tag, defaultValue);
    }

    public static void setTagEnable(Context context, String tag, boolean enabled) {
        putBoolean(context, tag, enabled);
    }
}
