/*
 * Four values in one private SharedPreferences file, written with apply. Each getter returns a
 * default when its key is missing: a count of 0, a limit of -1, an empty date and shown false.
 * Nothing here compares the saved date or resets the count; callers pair them, for example by
 * storing the day's date with the count.
 */
package foundation.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often the editor's popup has been shown, and on which day it was counted.
 */
public class PopupPreferences {
    private static final String PREF_NAME = "PopupPreferences";
    private static final String KEY_COUNT = "popup_count";
    private static final String KEY_LIMIT = "popup_limit";
    private static final String KEY_DATE = "popup_date";
    private static final String KEY_SHOWN = "popup_shown";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getPopupCount(Context context) {
        return sp(context).getInt(KEY_COUNT, 0);
    }

    public static void setPopupCount(Context context, int count) {
        // The count is stored as given; it is not checked against the limit.
        sp(context).edit().putInt(KEY_COUNT, count).apply();
    }

    /** The number of popups allowed a day; -1 when no limit has been set. */
    public static int getPopupLimit(Context context) {
        // No setter for the limit is defined here, so it reads -1 unless something else writes the
        // key.
        return sp(context).getInt(KEY_LIMIT, -1);
    }

    public static String getSavedDate(Context context) {
        // An empty string means no day has been saved yet.
        return sp(context).getString(KEY_DATE, "");
    }

    public static void setSavedDate(Context context, String date) {
        sp(context).edit().putString(KEY_DATE, date).apply();
    }

    public static boolean isPopupShown(Context context) {
        return sp(context).getBoolean(KEY_SHOWN, false);
    }

    public static void setPopupShown(Context context, boolean shown) {
        sp(context).edit().putBoolean(KEY_SHOWN, shown).apply();
    }
}
