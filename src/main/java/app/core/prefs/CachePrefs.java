package app.core.prefs;

import android.content.Context;

import app.beauty.pref.ActivityTracker;

/**
 * The cached server response that the settings screen resets.
 */
public class CachePrefs {
    public static void setCachedValue(Context context, String value) {
        ActivityTracker.setCachedJson(context, value);
    }
}
