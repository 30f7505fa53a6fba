/*
 * Stores the album grid column count and an integer layout value in the MY_PAGE preference file
 * and reads them back with defaults. Every accessor ignores a null Context, writing nothing and
 * returning the default instead.
 */
package com.drarerix.came.mypage;

import android.content.Context;

import app.beauty.pref.BeautyPreferences;
import com.drarerix.came.util.common.PreferenceUtil;

public class AlbumPrefs {

    private static final String PREF_NAME = "MY_PAGE";
    /**
     * Created on the first getPrefs call and then reused, so every later call keeps the Context
     * passed on that first call.
     */
    private static BeautyPreferences prefs;
    private static final String KEY_ALBUM_COL_COUNT = "ALBUM_COL_COUNT";
    private static final String KEY_ALBUM_LAYOUT_DATE = "ALBUM_LAYOUT_DATE";

    public static void setAlbumColCount(Context context, int colCount) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(KEY_ALBUM_COL_COUNT, colCount);
    }

    public static void setAlbumLayoutDate(Context context, int date) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(KEY_ALBUM_LAYOUT_DATE, date);
    }

    private static PreferenceUtil getPrefs(Context context) {
        if (prefs == null) {
            prefs = new BeautyPreferences(context, PREF_NAME);
        }
        return prefs;
    }

    /**
     * Returns 3 when nothing was saved or when context is null.
     */
    public static int getAlbumColCount(Context context) {
        if (context == null) {
            return 3;
        }
        return getPrefs(context).getInt(KEY_ALBUM_COL_COUNT, 3);
    }

    public static int getAlbumLayoutDate(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(KEY_ALBUM_LAYOUT_DATE, 0);
    }
}
